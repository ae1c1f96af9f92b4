/*
 * The search call's answer: one list per kind of result. Any list is null when the answer omits
 * it, so a caller checks before iterating.
 */
package pelvoRa.pallium.PalliumClient.model.SearchMap;

import java.util.List;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;

/** Search results: lines, stops and addresses. */
public class Search {
    private List<BusLine> busLine;
    private List<BusStopsSearch> busStopsSearch;
    /**
     * Addresses reuse the Adress type from the TimeTable package.
     */
    private List<Adress> adress;

    public List<BusLine> getBusLine() {
        return busLine;
    }

    public List<BusStopsSearch> getBusStopsSearch() {
        return busStopsSearch;
    }

    public List<Adress> getAdress() {
        return adress;
    }
}
