/*
 * Feeds a sticky-header list with a bus line's timetable laid out as three columns, one per day
 * type in the order of the days array. refreshTimeTable fetches the TimeTableModel through
 * Service, then mapTimetableFix sets the row count to the longest day list before
 * notifyDataSetChanged makes the list call getView. Every row shares one header, built by
 * getHeaderView from the same days array, so header labels and row columns line up. setBusLineCode
 * must be called before refreshTimeTable, and onDataLoaded is an empty hook a subclass can
 * override.
 */
package com.dorvolin.android.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvolin.android.R;
import com.lorbevel.business.helpers.CommonHelper;

import java.util.ArrayList;

import pelvoRa.pallium.PalliumClient.model.TimeTable.LineSchecule;
import pelvoRa.pallium.PalliumClient.model.TimeTable.TimeTableModel;
import pelvoRa.pallium.PalliumClient.network.Service;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BusLineTimeTableAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private String busLineCode;
    private TimeTableModel timeTable;
    private Context context;
    /**
     * Number of rows the list shows; stays 0 until a timetable has loaded, so the list asks
     * getView for no rows before timeTable is set.
     */
    private int totalRowCount = 0;

    /**
     * Column order for both the header and the rows; getView also compares each entry against the
     * three resource ids to pick which schedule list fills that column.
     */
    int[] days = new int[]{
            R.string.workday,
            R.string.saturday,
            R.string.sunday
    };

    /**
     * Protected, so the adapter is created through a subclass or from within this package.
     */
    protected BusLineTimeTableAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return totalRowCount;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A new row gets one equal-weight TextView per day, stored in the holder in days order so
        // the second loop can address them by index.
        if (view == null) {
            holder = new ViewHolder();

            LinearLayout lytRow = new LinearLayout(context);
            lytRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            int padding = (int) (context.getResources().getDimension(R.dimen.padding1));

            for (int dayLabel : days) {
                TextView txtDay = new TextView(context);
                txtDay.setLayoutParams(new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
                txtDay.setGravity(Gravity.CENTER);
                txtDay.setText("");
                txtDay.setPadding(0, padding, 0, padding);
                lytRow.addView(txtDay);
                holder.texts.add(txtDay);
            }

            lytRow.setTag(holder);
            view = lytRow;
        } else {
            holder = (ViewHolder) view.getTag();
        }

        int index = 0;
        for (int dayLabel : days) {
            ArrayList<String> list = null;
            if (dayLabel == R.string.workday) {
                list = getTimeTable().getTimeTable().getLineSchedules().getWorkdayList();
            } else if (dayLabel == R.string.saturday) {
                list = getTimeTable().getTimeTable().getLineSchedules().getSaturdayList();
            } else if (dayLabel == R.string.sunday) {
                list = getTimeTable().getTimeTable().getLineSchedules().getSundayList();
            } else {
                return view;
            }

            // Rows beyond a shorter list get empty text, which also clears text left in a recycled
            // row; e.g. with 40 workday and 18 Sunday times, rows 18 to 39 have a blank Sunday
            // column.
            if (i < list.size()) {
                holder.texts.get(index).setText(list.get(i));
            } else {
                holder.texts.get(index).setText("");
            }

            index++;
        }

        return view;
    }

    /**
     * The row count is the length of the longest of the three day lists.
     */
    private void mapTimetableFix() {
        totalRowCount = 0;
        LineSchecule linesche = getTimeTable().getTimeTable().getLineSchedules();

        // Example: 40 workday, 25 Saturday and 18 Sunday times give max(25, 18) = 25, then max(40,
        // 25) = 40 rows.
        totalRowCount = Math.max(linesche.getSaturdayList().size(), linesche.getSundayList().size());
        totalRowCount = Math.max(linesche.getWorkdayList().size(), totalRowCount);
    }

    @Override
    public long getHeaderId(int i) {
        // Every row returns the same header id, so the list shows a single sticky header over the
        // whole timetable.
        return 0;
    }

    public void setBusLineCode(String busLineCode) {
        this.busLineCode = busLineCode;
    }

    private class ViewHolder {
        ArrayList<TextView> texts = new ArrayList<>();
    }

    @Override
    public View getHeaderView(int i, View view, ViewGroup viewGroup) {
        // The header is rebuilt on each call without reusing the passed view; its white background
        // keeps it opaque over rows scrolled beneath it.
        int padding = (int) (context.getResources().getDimension(R.dimen.padding1));

        LinearLayout lytRow = new LinearLayout(context);
        lytRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        lytRow.setOrientation(LinearLayout.HORIZONTAL);
        lytRow.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        for (int dayLabel : days) {
            TextView txtDay = new TextView(context);
            txtDay.setLayoutParams(new TableLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            txtDay.setGravity(Gravity.CENTER);
            txtDay.setText(dayLabel);
            txtDay.setTypeface(null, Typeface.BOLD);
            txtDay.setPadding(0, padding, 0, padding);
            lytRow.addView(txtDay);
        }

        return lytRow;
    }

    /**
     * Empty hook run after a successful load and after an error; a null response or an empty bus
     * line code does not reach it.
     */
    public void onDataLoaded() {
    }

    public TimeTableModel getTimeTable() {
        return timeTable;
    }

    public void refreshTimeTable() {
        // Without a bus line code no request is made and the adapter keeps its current data.
        if (TextUtils.isEmpty(busLineCode))
            return;

        CommonHelper.log("refreshTimeTable", busLineCode);
        Service.service.getTimeTable("" + busLineCode, "3", new Service.BaseCallBack<TimeTableModel>() {
            @Override
            public void onSuccessResponse(TimeTableModel response) {
                if (response != null) {
                    CommonHelper.log("refreshTimeTable response", response);
                    timeTable = response;
                    // mapTimetableFix must run before notifyDataSetChanged so getCount already
                    // reports the new row count when the list redraws.
                    mapTimetableFix();

                    notifyDataSetChanged();
                    onDataLoaded();
                }
            }

            @Override
            public void onError(String extra) {
                CommonHelper.error("refreshTimeTable error", extra);
                onDataLoaded();
            }
        });
    }
}
