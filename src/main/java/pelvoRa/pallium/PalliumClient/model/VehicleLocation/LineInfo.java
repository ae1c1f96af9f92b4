/*
 * A vehicle's line as Gson reads it: its code, its numeric id and the stops nearest to the
 * vehicle, each with a setter.
 */
package pelvoRa.pallium.PalliumClient.model.VehicleLocation;

import com.google.gson.annotations.SerializedName;

/** A vehicle's line and the stops nearest to it. */
public class LineInfo {
    private String lineCode;
    private int lineId;
    /**
     * The answer's nearestStop key is read into this StopList, so getStopses().getName() and
     * getTimeToStop() give the first stop's values, or "" and 0 when the list is empty.
     */
    @SerializedName("nearestStop")
    private StopList stopses;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public StopList getStopses() {
        return stopses;
    }

    public void setStopses(StopList stopses) {
        this.stopses = stopses;
    }
}
