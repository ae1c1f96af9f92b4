/*
 * A stop in Search.busStopsSearch: numeric ids, name, stop code, address text, and its point as
 * plain doubles rather than a Locations object.
 */
package pelvoRa.pallium.PalliumClient.model.SearchMap;

/** A stop found by search. */
public class BusStopsSearch {
    private int ids;
    private String name;
    private String stopCode;
    private String address;
    /**
     * Latitude or longitude is 0.0 when the answer lacks it, because Gson keeps a primitive's
     * default.
     */
    private double latitude;
    private double longitude;

    public int getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    public String getStopCode() {
        return stopCode;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
