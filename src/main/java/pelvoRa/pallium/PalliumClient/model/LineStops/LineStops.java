/*
 * One stop of GetLineStops from the line/stops call: a numeric id, a code, a name, its place on
 * the line and its point.
 */
package pelvoRa.pallium.PalliumClient.model.LineStops;

import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;

/** A stop of a line; sequenceNo counts from 1. */
public class LineStops {
    private int id;
    private String code;
    private String name;
    /**
     * Gives the stop's place on the line apart from list order; it is 0 when the answer leaves it
     * out.
     */
    private int sequenceNo;
    private Locations locations;

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public Locations getLocations() {
        return locations;
    }
}
