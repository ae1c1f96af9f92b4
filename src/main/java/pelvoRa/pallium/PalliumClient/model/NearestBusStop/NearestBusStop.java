package pelvoRa.pallium.PalliumClient.model.NearestBusStop;

import java.util.List;

/** The stops nearest to a point, nearest first. */
public class NearestBusStop {
    private List<NearestStops> nearestStops;

    public List<NearestStops> getNearestStops() {
        return nearestStops;
    }
}
