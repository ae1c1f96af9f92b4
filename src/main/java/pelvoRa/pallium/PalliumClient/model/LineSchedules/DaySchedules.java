/*
 * Inside ScheduleTable: three lists of Day entries, one each for workdays, Saturdays and Sundays.
 * Each Day holds an hour and a note, and any list missing from the answer stays null.
 */
package pelvoRa.pallium.PalliumClient.model.LineSchedules;

import java.util.List;

/** Departures by day type. */
public class DaySchedules {
    private List<Day> workdayList;
    private List<Day> saturdayList;
    private List<Day> sundayList;

    public List<Day> getWorkdayList() {
        return workdayList;
    }

    public List<Day> getSaturdayList() {
        return saturdayList;
    }

    public List<Day> getSundayList() {
        return sundayList;
    }
}
