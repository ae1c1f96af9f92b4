/*
 * Inside LineTimeTable: departure times as plain strings in three lists by day type. Unlike
 * DaySchedules, the entries carry no note, and a list missing from the answer stays null.
 */
package pelvoRa.pallium.PalliumClient.model.TimeTable;

import java.util.ArrayList;

/** Departure times ("HH:mm") by day type. */
public class LineSchecule {
    private ArrayList<String> workdayList;
    private ArrayList<String> saturdayList;
    private ArrayList<String> sundayList;

    public ArrayList<String> getWorkdayList() {
        return workdayList;
    }

    public ArrayList<String> getSaturdayList() {
        return saturdayList;
    }

    public ArrayList<String> getSundayList() {
        return sundayList;
    }
}
