package pelvoRa.pallium.PalliumClient.model.LineStops;

import java.util.List;

/** A line's stops in order. */
public class GetLineStops {
    private List<LineStops> lineStopses;

    public List<LineStops> getLineStopses() {
        return lineStopses;
    }
}
