/*
 * One entry of NearestBusStop from the stops/nearest call. Its id comes as a string, unlike the
 * int ids of LineStops and BusStopsSearch.
 */
package pelvoRa.pallium.PalliumClient.model.NearestBusStop;

/** A stop near a point. */
public class NearestStops {
    private String busStopId;
    private String busStopName;
    private String busStopCode;

    public String getBusStopId() {
        return busStopId;
    }

    public String getBusStopName() {
        return busStopName;
    }

    public String getBusStopCode() {
        return busStopCode;
    }
}
