/*
 * Lists the live buses of one bus line as swipeable rows showing the previous stop, next stop,
 * time to the nearest stop and plate. The caller sets busLineId and calls GetBusLine, which asks
 * the Pallium service for the line, stores the result, refreshes the list and reports through the
 * onDataLoaded hook. The hook receives null when the request fails or returns nothing.
 * generateView wires each row's listeners once, and fillValues writes the row position into the
 * map button's tag so that listener can find its bus.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowBuslineGoesNextDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.Utils;

import pelvoRa.pallium.PalliumClient.model.GetBusline.GetBuslineInfo;
import pelvoRa.pallium.PalliumClient.model.GetBusline.LiveBuses;
import pelvoRa.pallium.PalliumClient.network.Service;

public class BusLineDetailAdapter extends BaseSwipeAdapter {
    /**
     * Must be positive before GetBusLine is called, or no request is made. It is also passed on to
     * displayBusInMap.
     */
    public int busLineId;
    private EgoBaseActivity egoBaseActivity;
    /**
     * Response wrapper; the live buses sit at buslineInfo.getBuslineInfo().getLiveBuses().
     */
    private GetBuslineInfo buslineInfo;
    private LayoutInflater inflater;

    public GetBuslineInfo getBuslineInfo() {
        return buslineInfo;
    }

    protected BusLineDetailAdapter(EgoBaseActivity egoBaseActivity) {
        this.egoBaseActivity = egoBaseActivity;
        inflater = LayoutInflater.from(egoBaseActivity);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = inflater.inflate(R.layout.row_busline_goes_next, parent, false);
        final RowBuslineGoesNextDesigner designer = new RowBuslineGoesNextDesigner(null, v);

        v.setTag(designer);

        designer.getSwipe().addDrag(SwipeLayout.DragEdge.Right, designer.getRight());

        designer.getSwipe().addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {

            }
        });

        // Tapping the row surface opens the swipe to reveal the right-side actions rather than
        // navigating.
        designer.getSwipe().getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                designer.getSwipe().open();
            }
        });

        designer.getDisplayInMap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the tag set in fillValues. This listener is created once
                // per view, and the view can be recycled for a different row.
                LiveBuses liveBuses = buslineInfo.getBuslineInfo().getLiveBuses().get((Integer) view.getTag());

                FragmentContainerActivity.displayBusInMap(
                        egoBaseActivity, busLineId, buslineInfo.getBuslineInfo().getName(), buslineInfo.getBuslineInfo().getLineId(), liveBuses.getPlate(), 0);
            }
        });

        return v;
    }

    @Override
    public void fillValues(int position, View convertView) {
        // There is nothing to bind while no live buses have loaded.
        if (getCount() == 0)
            return;

        RowBuslineGoesNextDesigner designer = (RowBuslineGoesNextDesigner) convertView.getTag();
        LiveBuses liveBuses = buslineInfo.getBuslineInfo().getLiveBuses().get(position);

        designer.getTxtStopName().setText(liveBuses.getPreviousStopName());
        designer.getTxtNextStopName().setText(liveBuses.getNextStopName());
        designer.getTimeLeft().setText(Utils.timeConversion(liveBuses.getTimeToNearestStop()));
        designer.getTxtPlaka().setText(liveBuses.getPlate());
        // Keeps the map button's tag in step with the row this view currently shows.
        designer.getDisplayInMap().setTag(position);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        // Any level of the nested response can be null, and then the count is zero.
        return buslineInfo != null && buslineInfo.getBuslineInfo() != null && buslineInfo.getBuslineInfo().getLiveBuses() != null ? buslineInfo.getBuslineInfo().getLiveBuses().size() : 0;
    }

    public void GetBusLine() {
        if (busLineId <= 0) {
            return;
        }

        CommonHelper.log("getBusLine", busLineId);

        Service.service.getBusLine(busLineId, new Service.BaseCallBack<GetBuslineInfo>() {
            @Override
            public void onSuccessResponse(GetBuslineInfo model) {
                // A null model counts as a failure: the list is left unchanged and the hook
                // receives null.
                if (model != null) {
                    CommonHelper.log("getBusLine response", model);
                    buslineInfo = model;
                    notifyDataSetChanged();
                    // Passes the fresh model to the hook after the list has been refreshed.
                    onDataLoaded(model);
                } else {
                    CommonHelper.error("getBusLine error");
                    onDataLoaded(null);
                }
            }

            @Override
            public void onError(String errorMsg) {
                CommonHelper.error("getBusLine error", errorMsg);
                onDataLoaded(null);
            }
        });
    }

    public void onDataLoaded(GetBuslineInfo info) {

    }
}
