/*
 * One element of StopList. Only name and timeToStop have getters, and StopList reads them from its
 * first element.
 */
package pelvoRa.pallium.PalliumClient.model.VehicleLocation;

/** A stop near a vehicle; timeToStop in seconds. */
public class NearestStop {
    private String id;
    private String code;
    private String name;
    private String county;
    private String directionDescription;
    private double latitude;
    private double longitude;
    private int timeToStop;

    public String getName() {
        return name;
    }

    public int getTimeToStop() {
        return timeToStop;
    }
}
