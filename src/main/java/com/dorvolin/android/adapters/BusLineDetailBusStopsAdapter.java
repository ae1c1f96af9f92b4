/*
 * Lists the stops of one bus line, each with its code, name and a detail line built from its
 * sequence number. The caller sets the line id with setBusLineId and calls getLineStop, which
 * requests the stops from the Pallium service, stores them, refreshes the list and calls the
 * onDataLoaded hook. getView reuses row views by keeping the designer in the view tag.
 */
package com.dorvolin.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowBusstopInfoDesigner;
import com.lorbevel.business.helpers.CommonHelper;

import pelvoRa.pallium.PalliumClient.model.LineStops.GetLineStops;
import pelvoRa.pallium.PalliumClient.model.LineStops.LineStops;
import pelvoRa.pallium.PalliumClient.network.Service;

public class BusLineDetailBusStopsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private GetLineStops lineStops;
    private int busLineId;
    /**
     * Format string read once in the constructor; getView fills it with each stop's sequence
     * number through String.format.
     */
    private String detail;

    public void setBusLineId(int busLineId){
        this.busLineId = busLineId;
    }

    protected BusLineDetailBusStopsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        detail = context.getString(R.string.row_busstop_info_detail);
    }

    @Override
    public int getCount() {
        return lineStops != null && lineStops.getLineStopses() != null ? lineStops.getLineStopses().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lineStops != null && lineStops.getLineStopses() != null ? lineStops.getLineStopses().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowBusstopInfoDesigner designer;

        // A new view is inflated only when the list has none to recycle; otherwise the stored
        // designer is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_busstop_info, parent, false);
            designer = new RowBusstopInfoDesigner(null, convertView);
            convertView.setTag(designer);
        } else {
            designer = (RowBusstopInfoDesigner) convertView.getTag();
        }

        LineStops info = lineStops.getLineStopses().get(position);

        designer.getCode().setText(info.getCode());
        designer.getName().setText(info.getName());
        designer.getDetail().setText(String.format(detail, info.getSequenceNo()));

        return convertView;
    }

    public void getLineStop() {
        // With no positive line id set, no request is made and onDataLoaded is not called.
        if (busLineId <= 0) {
            return;
        }

        CommonHelper.log("getLineStop", busLineId);

        Service.service.getLineStop(busLineId, new Service.BaseCallBack<GetLineStops>() {
            @Override
            public void onSuccessResponse(GetLineStops lineStops) {
                CommonHelper.log("getLineStop reponse", lineStops);

                // A null response leaves the previous list in place and skips onDataLoaded, while
                // an error still calls the hook.
                if( lineStops != null){
                    BusLineDetailBusStopsAdapter.this.lineStops = lineStops;
                    notifyDataSetChanged();
                    onDataLoaded();
                }
            }

            @Override
            public void onError(String errorMsg) {
                CommonHelper.error("getLineStop error", errorMsg);
                onDataLoaded();
            }
        });
    }

    public void onDataLoaded(){

    }

    public GetLineStops getLineStops (){
        return lineStops;
    }
}
