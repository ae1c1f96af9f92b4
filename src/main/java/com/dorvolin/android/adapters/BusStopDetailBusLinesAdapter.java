/*
 * Lists the bus lines that serve one stop, with swipe actions to toggle a line as favorite and tap
 * actions to open the line's detail or map. getStopLines requests the lines for stopId through
 * Service and stores the result in stopLines, which getCount, getItem and every handler read.
 * generateView attaches one swipe listener per created view that finds its row through the
 * position fillValues stores in the SwipeLayout tag, while fillValues replaces the click listeners
 * on every bind. Call setStopId before getStopLines.
 */
package com.dorvolin.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowBuslineSimpleInfoDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import pelvoRa.pallium.PalliumClient.model.BusLines.GetStopLines;
import pelvoRa.pallium.PalliumClient.model.BusLines.StopLines;
import pelvoRa.pallium.PalliumClient.network.Service;

public class BusStopDetailBusLinesAdapter extends BaseSwipeAdapter {

    private EgoBaseActivity egoBaseActivity;
    /**
     * Sent as is; getStopLines does not check it, so a request goes out with 0 if setStopId was
     * never called.
     */
    private int stopId = 0;
    private GetStopLines stopLines;
    private LayoutInflater inflater;

    public BusStopDetailBusLinesAdapter(EgoBaseActivity context) {
        inflater = LayoutInflater.from(context);
        egoBaseActivity = context;
    }

    public void setStopId(int stopId) {
        this.stopId = stopId;
    }

    public GetStopLines getData() {
        return stopLines;
    }

    @Override
    public int getCount() {
        return stopLines != null && stopLines.getBusLines() != null ? stopLines.getBusLines().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the StopLines row, or null before data has loaded.
        return stopLines != null && stopLines.getBusLines() != null ? stopLines.getBusLines().get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public View generateView(final int i, ViewGroup viewGroup) {

        View view = inflater.inflate(R.layout.row_busline_simple_info, viewGroup, false);
        final RowBuslineSimpleInfoDesigner designer = new RowBuslineSimpleInfoDesigner(null, view);
        view.setTag(designer);

        designer.getSwipe().addDrag(SwipeLayout.DragEdge.Left, designer.getLeft());
        designer.getSwipe().addDrag(SwipeLayout.DragEdge.Right, designer.getRight());

        // Added once per created view, so recycling does not stack listeners; the row is found
        // through the Integer tag that fillValues puts on the SwipeLayout, which must be set
        // before the swipe opens.
        designer.getSwipe().addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                final StopLines s = stopLines.getBusLines().get((Integer) layout.getTag());

                // The favorite helper takes line ids as Strings, so the numeric id is converted by
                // concatenation.
                if (egoBaseActivity.getFavoriteHelper().isBusLineExists("" + s.getLineId()))
                    designer.getAddFavoritesText().setText(egoBaseActivity.getString(R.string.do_favorite_remove_title));
                else
                    designer.getAddFavoritesText().setText(egoBaseActivity.getString(R.string.do_favorite_add_title));
            }
        });

        return view;
    }

    @Override
    public void fillValues(final int i, View view) {

        if (getCount() == 0)
            return;

        final RowBuslineSimpleInfoDesigner holder = (RowBuslineSimpleInfoDesigner) view.getTag();
        final StopLines busLine = stopLines.getBusLines().get(i);

        // Ties the recycled SwipeLayout to its current position for the swipe listener attached in
        // generateView.
        holder.getSwipe().setTag(i);
        holder.getLineNo().setText(busLine.getLineCode());
        holder.getText().setText(busLine.getName());

        // Listeners are replaced on each bind and capture i, then read stopLines again at click
        // time.
        holder.getAddFavorites().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final StopLines s = stopLines.getBusLines().get(i);

                // Removes the line when already a favorite, otherwise adds it with zero
                // coordinates; the swipe closes only on success.
                if (egoBaseActivity.getFavoriteHelper().isBusLineExists("" + s.getLineId())) {
                    egoBaseActivity.getFavoriteHelper().removeBusLine("" + s.getLineId(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {

                            if (!success)
                                egoBaseActivity.alert(R.string.failed);
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_remove_title));
                                holder.getSwipe().close();
                            }
                        }
                    });

                } else {
                    egoBaseActivity.getFavoriteHelper().addBusLine("" + s.getLineId(), s.getName(), 0.0, 0.0, s.getLineCode(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {

                            if (!success)
                                egoBaseActivity.alert(R.string.failed);
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_add_title));
                                holder.getSwipe().close();
                            }
                        }
                    });
                }
            }
        });

        holder.getBtnDisplayInMap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final StopLines s = stopLines.getBusLines().get(i);

                // The map screen gets the line id, name and code, with an empty string and 0 for
                // its remaining arguments.
                FragmentContainerActivity.displayBusLineInMap(egoBaseActivity, s.getLineId(), s.getName(), s.getLineCode(), "", 0);
            }
        });

        // A surface tap opens the line's own screen rather than revealing the swipe actions.
        holder.getSwipe().getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final StopLines s = stopLines.getBusLines().get(i);

                FragmentContainerActivity.displayBusLine(egoBaseActivity, s.getLineId(), s.getName(), s.getLineCode(), 0);

            }
        });
    }

    public void getStopLines() {

        CommonHelper.log("getStopLines", stopId);

        Service.service.getStopLines(stopId, new Service.BaseCallBack<GetStopLines>() {
            @Override
            public void onSuccessResponse(GetStopLines response) {
                // A null response or an error only shows an alert; stopLines keeps its previous
                // value and onDataLoaded is not called.
                if (response != null) {
                    CommonHelper.log("getStopLines response", response);
                    stopLines = response;
                    notifyDataSetChanged();

                    onDataLoaded();
                } else {
                    CommonHelper.error("getStopLines response");
                    egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix));
                }
            }

            @Override
            public void onError(String extra) {
                CommonHelper.error("getStopLines response", extra);
                egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix) + extra);
            }
        });
    }

    /**
     * Empty hook a subclass can override; runs only after a response has been stored and the list
     * notified.
     */
    public void onDataLoaded() {
    }
}
