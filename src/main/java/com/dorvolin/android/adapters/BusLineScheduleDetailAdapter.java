/*
 * Shows one line's timetable as a flat list in which header rows name the day type and entry rows
 * show an hour with its detail. getDetail requests the schedule from the Pallium service and
 * rebuilds data in this order: workday header and entries, then Saturday, then Sunday, each block
 * added only when its list is non-empty. It then refreshes the list and calls the onDataLoaded
 * hook. getView chooses between header and entry display by the row type stored in each model.
 */
package com.dorvolin.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowBusLineScheduleDetailDesigner;
import com.dorvolin.android.models.BusLineScheduleDetailModel;

import java.util.ArrayList;
import java.util.List;

import pelvoRa.pallium.PalliumClient.model.LineSchedules.Day;
import pelvoRa.pallium.PalliumClient.model.LineSchedules.GetLineScheduleModel;
import pelvoRa.pallium.PalliumClient.network.Service;

public class BusLineScheduleDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty. Header models are built with type 1 and a title, and entry models with type 0
     * and a Day.
     */
    private List<BusLineScheduleDetailModel> data;
    private String busLineCode;

    public BusLineScheduleDetailAdapter(String busLineCode, Context mContext) {
        this.busLineCode = busLineCode;
        this.mContext = mContext;
        data = new ArrayList<BusLineScheduleDetailModel>();
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Used to inflate rows and to read the day-type titles.
     */
    Context mContext;

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public BusLineScheduleDetailModel getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowBusLineScheduleDetailDesigner designer;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_bus_line_schedule_detail, parent, false);
            designer = new RowBusLineScheduleDetailDesigner(null, convertView);
            convertView.setTag(designer);
        } else {
            designer = (RowBusLineScheduleDetailDesigner) convertView.getTag();
        }

        BusLineScheduleDetailModel model = data.get(position);

        // Row type 1 is a day header, row type 0 a schedule entry
        if (model.getRowType() == 1) {
            // Every row holds both text views, so each branch hides the other one in case the view
            // is recycled.
            designer.getTxtDetail().setVisibility(View.GONE);
            designer.getTxtHeader().setVisibility(View.VISIBLE);
            designer.getTxtHeader().setText(model.getTitle());
        } else if (model.getRowType() == 0) {
            designer.getTxtHeader().setVisibility(View.GONE);
            designer.getTxtDetail().setVisibility(View.VISIBLE);
            // Entry text is the hour, then " -> ", then the Day's detail.
            designer.getTxtDetail().setText(model.getDay().getHour() + " -> " + model.getDay().getDetail());
        } else {
            return null;
        }
        return convertView;
    }

    public void getDetail() {
        final String h = "3";

        Service.service.getLineScheduleDetail(busLineCode, h, new Service.BaseCallBack<GetLineScheduleModel>() {
            @Override
            public void onSuccessResponse(GetLineScheduleModel lineScheduleModel) {
                // A null response returns without refreshing or calling onDataLoaded.
                if (lineScheduleModel == null) {
                    return;
                }

                if (lineScheduleModel != null && lineScheduleModel.getTimeTable().getLineSchedules().getWorkdayList().size() != 0) {
                    // The list is replaced here, before the workday header is added.
                    data = new ArrayList<BusLineScheduleDetailModel>();
                    data.add(new BusLineScheduleDetailModel(1, null, mContext.getString(R.string.workday)));

                    for (Day d : lineScheduleModel.getTimeTable().getLineSchedules().getWorkdayList()) {
                        data.add(new BusLineScheduleDetailModel(0, d));
                    }
                }

                // For example, two workday entries, no Saturday entries and one Sunday entry give
                // a workday header, two entries, a Sunday header and one entry: five rows.
                if(lineScheduleModel.getTimeTable().getLineSchedules().getSaturdayList().size() != 0){
                    data.add(new BusLineScheduleDetailModel(1, null, mContext.getString(R.string.saturday)));

                    for (Day d : lineScheduleModel.getTimeTable().getLineSchedules().getSaturdayList()) {
                        data.add(new BusLineScheduleDetailModel(0, d));
                    }
                }

                if(lineScheduleModel.getTimeTable().getLineSchedules().getSundayList().size() != 0){
                    data.add(new BusLineScheduleDetailModel(1, null, mContext.getString(R.string.sunday)));

                    for (Day d : lineScheduleModel.getTimeTable().getLineSchedules().getSundayList()) {
                        data.add(new BusLineScheduleDetailModel(0, d));
                    }
                }

                // Refreshes and notifies only after all three blocks have been appended.
                notifyDataSetChanged();
                onDataLoaded();
            }

            // An error leaves data unchanged and does not call onDataLoaded.
            @Override
            public void onError(String error) {

            }
        });
    }

    public void onDataLoaded() {
    }

    public List<BusLineScheduleDetailModel> getData (){
        return data;
    }
}
