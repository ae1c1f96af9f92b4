package pelvoRa.pallium.PalliumClient.model.TimeTable;

/** Holds a line's departure times by day type. */
public class LineTimeTable {
    private LineSchecule lineSchedules;

    public LineSchecule getLineSchedules() {
        return lineSchedules;
    }
}
