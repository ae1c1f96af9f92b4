/*
 * Answer of getHowToGoBusStopInfo, which sends a planned ride's line along with its departure and
 * arrival names and points. The server returns each end as a stop with a numeric id, a code and a
 * name.
 */
package pelvoRa.pallium.PalliumClient.model.HowToGo;

/** The stops a ride of a planned route starts and ends at. */
public class HowToGoBusStop {
    private int departureStopId;
    private String departureStopCode;
    private String departureStopName;
    /**
     * The arrival fields mirror the departure ones, so each end of the ride reads the same way.
     */
    private int arrivalStopId;
    private String arrivalStopCode;
    private String arrivalStopName;

    public int getDepartureStopId() {
        return departureStopId;
    }

    public String getDepartureStopCode() {
        return departureStopCode;
    }

    public String getDepartureStopName() {
        return departureStopName;
    }

    public int getArrivalStopId() {
        return arrivalStopId;
    }

    public String getArrivalStopCode() {
        return arrivalStopCode;
    }

    public String getArrivalStopName() {
        return arrivalStopName;
    }
}
