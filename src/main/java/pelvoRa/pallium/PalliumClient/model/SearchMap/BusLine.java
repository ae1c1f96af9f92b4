/*
 * A line in Search.busLine from the search call, with its numeric ids, its display name and its
 * code.
 */
package pelvoRa.pallium.PalliumClient.model.SearchMap;

/** A line found by search. */
public class BusLine {
    private int ids;
    private String name;
    private String code;

    public int getIds() {
        return ids;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
