package pelvoRa.pallium.PalliumClient.model.GetBusline;

/** A line with its live buses. */
public class GetBuslineInfo {
    private BuslineInfo buslineInfo;

    public BuslineInfo getBuslineInfo() {
        return buslineInfo;
    }
}
