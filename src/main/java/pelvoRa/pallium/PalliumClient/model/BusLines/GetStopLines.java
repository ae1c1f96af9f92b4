package pelvoRa.pallium.PalliumClient.model.BusLines;

import java.util.List;

/** The lines that stop at a stop. */
public class GetStopLines {
    private List<StopLines> busLines;

    public List<StopLines> getBusLines() {
        return busLines;
    }
}
