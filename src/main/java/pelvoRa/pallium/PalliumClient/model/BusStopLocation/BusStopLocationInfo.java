package pelvoRa.pallium.PalliumClient.model.BusStopLocation;

import java.util.ArrayList;

/** The stops inside a map area. */
public class BusStopLocationInfo {
    private ArrayList<BusStops> busStopses;

    public ArrayList<BusStops> getBusStopses() {
        return busStopses;
    }
}
