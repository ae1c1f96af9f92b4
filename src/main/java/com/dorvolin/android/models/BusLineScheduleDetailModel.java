package com.dorvolin.android.models;

import pelvoRa.pallium.PalliumClient.model.LineSchedules.Day;

/**
 * One row of a line's flattened timetable: row type 1 is a day header with a title, row type 0 a
 * departure with its Day.
 */
public class BusLineScheduleDetailModel {
    private final int rowType;
    private final Day day;
    private final String title;

    public BusLineScheduleDetailModel(int rowType, Day day, String title) {
        this.rowType = rowType;
        this.day = day;
        this.title = title;
    }

    public BusLineScheduleDetailModel(int rowType, Day day) {
        this(rowType, day, null);
    }

    public int getRowType() {
        return rowType;
    }

    public Day getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }
}
