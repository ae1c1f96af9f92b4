/*
 * Answer of getLinePoints: a line's points as a list of Locations, each holding a latitude and a
 * longitude.
 */
package pelvoRa.pallium.PalliumClient.model.LinePoints;

import java.util.List;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;

/** The points a line runs along. */
public class LinePoints {
    private List<Locations> lineCoordinates;

    public List<Locations> getLineCoordinates() {
        return lineCoordinates;
    }
}
