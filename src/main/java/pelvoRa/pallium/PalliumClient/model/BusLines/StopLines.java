/*
 * One entry of GetStopLines, filled by Gson from the stop/lines answer: the line's numeric id, its
 * code and its name, all read-only.
 */
package pelvoRa.pallium.PalliumClient.model.BusLines;

/** One line of a stop. */
public class StopLines {
    private int lineId;
    private String lineCode;
    private String name;

    public int getLineId() {
        return lineId;
    }

    public String getLineCode() {
        return lineCode;
    }

    public String getName() {
        return name;
    }
}
