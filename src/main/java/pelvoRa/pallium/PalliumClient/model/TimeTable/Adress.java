/*
 * An address in Search.adress: a short name, the full formatted text, and its point as latitude
 * and longitude doubles, each 0.0 if absent.
 */
package pelvoRa.pallium.PalliumClient.model.TimeTable;

/** An address found by search. */
public class Adress {
    private String name;
    private String formattedAddress;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
