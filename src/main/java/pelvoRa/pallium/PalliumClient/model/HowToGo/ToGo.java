/*
 * A route option with totals, vehicle counts, paths and a count; Gson fills the private fields,
 * and none has a getter.
 */
package pelvoRa.pallium.PalliumClient.model.HowToGo;

import java.util.List;

/** A route option. */
public class ToGo {
    private Stats stats;
    private Vehicles vehicles;
    private List<Path> path;
    private int count;
}
