/*
 * The stop call's answer as Gson reads it: the stop's code, name and point, plus the list of Bus
 * entries coming to it.
 */
package pelvoRa.pallium.PalliumClient.model.BusStopMapping;

import java.util.List;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;

/** A stop with the buses coming to it. */
public class BusStopInfo {
    private String code;
    private String name;
    private Locations locations;
    private List<Bus> bus;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public Locations getLocations() {
        return locations;
    }

    public List<Bus> getBus() {
        return bus;
    }

    /**
     * Replaces the whole list. Bus is the only field here with a setter, and it stays null if the
     * answer has no bus key.
     */
    public void setBus(List<Bus> bus) {
        this.bus = bus;
    }
}
