/*
 * Summary of one line inside GetBuslineInfo, read by Gson from the line call, with the buses now
 * running on it.
 */
package pelvoRa.pallium.PalliumClient.model.GetBusline;

import java.util.List;

/** A line's summary: lineId is the code shown to users, lineDistance in km, journeyDuration in minutes. */
public class BuslineInfo {
    private String lineId;
    private String name;
    private int stopCount;
    /**
     * The distance comes as a string while stopCount and journeyDuration are ints, so it must be
     * parsed before any arithmetic.
     */
    private String lineDistance;
    private int journeyDuration;
    private String lastTimeOfDay;
    /**
     * Null when the answer has no liveBuses key, and empty when no bus is running.
     */
    private List<LiveBuses> liveBuses;

    public String getLineId() {
        return lineId;
    }

    public String getName() {
        return name;
    }

    public int getStopCount() {
        return stopCount;
    }

    public String getLineDistance() {
        return lineDistance;
    }

    public int getJourneyDuration() {
        return journeyDuration;
    }

    public String getLastTimeOfDay() {
        return lastTimeOfDay;
    }

    public List<LiveBuses> getLiveBuses() {
        return liveBuses;
    }
}
