package pelvoRa.pallium.PalliumClient.model.LineSchedules;

/** Holds a line's departures by day type. */
public class ScheduleTable {
    private DaySchedules lineSchedules;

    public DaySchedules getLineSchedules() {
        return lineSchedules;
    }
}
