package pelvoRa.pallium.PalliumClient.model.LineSchedules;

/** A line's departures with their notes. */
public class GetLineScheduleModel {
    private ScheduleTable timeTable;

    public ScheduleTable getTimeTable() {
        return timeTable;
    }
}
