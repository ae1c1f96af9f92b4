/*
 * One vehicle in VehicleLocationInfo: its type, speed, distance text, position, line and name.
 */
package pelvoRa.pallium.PalliumClient.model.VehicleLocation;

import com.google.gson.annotations.SerializedName;

/** A vehicle, where it is and the line it runs. */
public class VehicleInfo {
    private String vehicleType;
    private int speed;
    private String distanceToPoint;
    /**
     * The answer's location key fills locations; every other field, plaka included, matches its
     * key by its own name.
     */
    @SerializedName("location")
    private Locations locations;
    private LineInfo lineInfo;
    private String name;
    private String plaka;

    public Locations getLocations() {
        return locations;
    }

    public LineInfo getLineInfo() {
        return lineInfo;
    }

    public String getName() {
        return name;
    }

    public String getPlaka() {
        return plaka;
    }
}
