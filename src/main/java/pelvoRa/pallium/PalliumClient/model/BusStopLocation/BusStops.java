/*
 * One marker of BusStopLocationInfo, filled by Gson from the stops/area answer. Setters let code
 * build or change a stop after parsing, except type, which only the parsed answer sets.
 */
package pelvoRa.pallium.PalliumClient.model.BusStopLocation;

import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;

/** A stop as a map marker; type is "busStop" or "metro". */
public class BusStops {
    /**
     * A string here, while the search models carry int ids.
     */
    private String ids;
    private String name;
    private String busStopCode;
    private String type;
    /**
     * Holds the point as latitude and longitude doubles; it stays null if the answer has no
     * locations key.
     */
    private Locations locations;

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBusStopCode() {
        return busStopCode;
    }

    public void setBusStopCode(String busStopCode) {
        this.busStopCode = busStopCode;
    }

    public String getType() {
        return type;
    }

    public Locations getLocations() {
        return locations;
    }

    public void setLocations(Locations locations) {
        this.locations = locations;
    }
}
