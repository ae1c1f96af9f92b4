package pelvoRa.pallium.PalliumClient.model.VehicleLocation;

import java.util.ArrayList;

/** The stops nearest to a vehicle, nearest first; the first one stands for the list. */
public class StopList extends ArrayList<NearestStop> {

    public int getTimeToStop() {
        return isEmpty() ? 0 : get(0).getTimeToStop();
    }

    public String getName() {
        return isEmpty() ? "" : get(0).getName();
    }
}
