package pelvoRa.pallium.PalliumClient.model.TimeTable;

/** A line's timetable; a null timeTable means the line has none. */
public class TimeTableModel {
    private LineTimeTable timeTable;

    public LineTimeTable getTimeTable() {
        return timeTable;
    }
}
