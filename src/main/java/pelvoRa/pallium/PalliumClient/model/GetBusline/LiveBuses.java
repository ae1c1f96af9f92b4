/*
 * One bus in BuslineInfo's liveBuses list: its plate, the stops it is between, the seconds to its
 * nearest stop, its point and its heading.
 */
package pelvoRa.pallium.PalliumClient.model.GetBusline;

import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;

/** A bus running on a line; timeToNearestStop is in seconds. */
public class LiveBuses {
    private String plate;
    private String previousStopName;
    private String nextStopName;
    private int timeToNearestStop;
    /**
     * Named location, singular, to match the answer's key, since no SerializedName maps it; Bus
     * and BusStops call the same type locations.
     */
    private Locations location;
    private double directionAngle;

    public String getPlate() {
        return plate;
    }

    public String getPreviousStopName() {
        return previousStopName;
    }

    public String getNextStopName() {
        return nextStopName;
    }

    public int getTimeToNearestStop() {
        return timeToNearestStop;
    }

    public Locations getLocation() {
        return location;
    }

    public double getDirectionAngle() {
        return directionAngle;
    }
}
