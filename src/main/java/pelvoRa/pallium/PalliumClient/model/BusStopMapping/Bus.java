/*
 * One entry of BusStopInfo's bus list as Gson reads it from the stop call. It says which line and
 * vehicle is coming, which stops it is between, and how far away it is in time, distance and
 * position.
 */
package pelvoRa.pallium.PalliumClient.model.BusStopMapping;

import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;

/** A bus coming to a stop: dataType 1 is live, 0 planned; timeToStop is in seconds. */
public class Bus {
    private int dataType;
    /**
     * A string here, while StopLines carries a numeric lineId.
     */
    private String lineId;
    private String code;
    private String name;
    private String plate;
    private int previousStopId;
    private String previousStopName;
    private String nextStopName;
    private int timeToStop;
    /**
     * These keep the answer's underscore names because Gson matches fields by name and no
     * SerializedName is set here; renaming them would leave them null.
     */
    private String remaining_time;
    private String remaining_distance;
    private String time;
    private Locations locations;
    /**
     * The heading as a double; it is 0.0 when the answer leaves it out, because Gson keeps a
     * primitive's default.
     */
    private double directionAngle;

    public int getDataType() {
        return dataType;
    }

    public String getLineId() {
        return lineId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPlate() {
        return plate;
    }

    public int getPreviousStopId() {
        return previousStopId;
    }

    /**
     * The only setter, so previousStopId is the one field that code can change after parsing.
     */
    public void setPreviousStopId(int previousStopId) {
        this.previousStopId = previousStopId;
    }

    public String getPreviousStopName() {
        return previousStopName;
    }

    public String getNextStopName() {
        return nextStopName;
    }

    public int getTimeToStop() {
        return timeToStop;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public String getRemaining_distance() {
        return remaining_distance;
    }

    public String getTime() {
        return time;
    }

    public Locations getLocations() {
        return locations;
    }

    public double getDirectionAngle() {
        return directionAngle;
    }
}
