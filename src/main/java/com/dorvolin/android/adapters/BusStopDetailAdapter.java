/*
 * Shows the vehicles heading to one bus stop in a swipeable list. GetBusStop fetches the stop
 * through Service, regroups its buses into a data type 1 section and a data type 0 section, each
 * led by a synthetic row whose previousStopId is -100 or -300, and stores the result in
 * busStopDetail. BaseSwipeAdapter then calls generateView for new rows and fillValues to bind each
 * position, which picks a layout by marker or data type and calls setViews to attach the favorite
 * and map actions on the swipe. busStopId must be set before GetBusStop; click handlers read
 * busStopDetail again when tapped.
 */
package com.dorvolin.android.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.dorvolin.android.R;
import com.dorvolin.android.designs.RowBusGoesNextDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import pelvoRa.pallium.PalliumClient.model.BusStopMapping.Bus;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.BusStopInfo;
import pelvoRa.pallium.PalliumClient.network.Service;

public class BusStopDetailAdapter extends BaseSwipeAdapter {

    /**
     * Stop to load; GetBusStop treats zero or a negative value as nothing to load and only hides
     * the progress dialog and calls onDataLoaded.
     */
    public int busStopId;

    private BusStopInfo busStopDetail;
    private EgoBaseActivity egoBaseActivity;
    /**
     * Remembers the listener last attached to each SwipeLayout so a recycled row can drop it
     * before a new one is added; weak keys let discarded layouts be collected.
     */
    private final Map<SwipeLayout, SimpleSwipeListener> swipeListeners = new WeakHashMap<>();

    protected BusStopDetailAdapter(EgoBaseActivity context) {
        this.egoBaseActivity = context;
    }

    public BusStopInfo getData() {
        return busStopDetail;
    }

    @Override
    public int getCount() {
        // Counts the grouped list, marker rows included, or 0 before any data arrives.
        return busStopDetail != null && busStopDetail.getBus() != null ? busStopDetail.getBus().size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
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
        View v = LayoutInflater.from(egoBaseActivity).inflate(R.layout.row_bus_goes_next, viewGroup, false);
        RowBusGoesNextDesigner holder = new RowBusGoesNextDesigner(null, v);
        v.setTag(holder);
        return v;
    }

    @Override
    public void fillValues(final int i, View view) {
        if (getCount() == 0)
            return;

        final RowBusGoesNextDesigner d = (RowBusGoesNextDesigner) view.getTag();
        Bus row = busStopDetail.getBus().get(i);

        // Swipe actions are wired for every position, marker rows included, before the row type
        // decides what is visible.
        setViews(d, i);

        // Header rows are marked with a negative previous stop id
        if (row.getPreviousStopId() == -100.0) {
            // Checking the marker ids before the data type keeps the synthetic rows, built from a
            // bare Bus, out of the vehicle branches; the swipe is hidden so a header cannot be
            // swiped.
            d.gettxtHeader().setVisibility(View.VISIBLE);
            d.getSwipe().setVisibility(View.GONE);
            d.gettxtHeader().setText(R.string.upcoming_vehicles);
        } else if (row.getPreviousStopId() == -300.0) {
            d.gettxtHeader().setVisibility(View.VISIBLE);
            d.getSwipe().setVisibility(View.GONE);
            d.gettxtHeader().setText(R.string.planned_vehicles);
        } else if (row.getDataType() == 1) {
            // A recycled view may come from a data type 0 row, which shrinks the layout and hides
            // parts, so these rows reset the size and make every part visible again.
            ViewGroup.LayoutParams lp = d.getLytMain().getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            d.getLytMain().requestLayout();

            d.getLytDirection().setVisibility(View.VISIBLE);
            d.gettxtHeader().setVisibility(View.GONE);
            d.getLineNameLyt().setVisibility(View.VISIBLE);
            d.getLineImg().setVisibility(View.VISIBLE);
            d.getPlate().setVisibility(View.VISIBLE);
            d.getSwipe().setVisibility(View.VISIBLE);
            d.getTempRight().setVisibility(View.VISIBLE);

            d.getStopName().setText(row.getPreviousStopName());

            d.getNextStopName().setText(row.getNextStopName());
            // Seconds decide the label: 45 shows R.string.comming, 20 shows arrived, and exactly
            // 30 or anything from 60 up falls to the else branch showing remaining time and
            // distance.
            if (row.getTimeToStop() > 30 && row.getTimeToStop() < 60) {
                d.getTimeLeft().setText(R.string.comming);
                d.getKmLeft().setVisibility(View.GONE);
            } else if (row.getTimeToStop() < 30) {
                d.getTimeLeft().setText(R.string.arrived);
                d.getKmLeft().setVisibility(View.GONE);
            } else {
                d.getKmLeft().setVisibility(View.VISIBLE);
                // Each unit word gets a line break after it, e.g. "1 Saat 5 Dk" becomes "1 Saat\n
                // 5 Dakika\n".
                String tmp = row.getRemaining_time().replace("Saat", "Saat\n").replace("Dk", "Dakika\n").replace("Sn", "Saniye\n");
                d.getTimeLeft().setText(tmp);
                d.getKmLeft().setText(row.getRemaining_distance().replace("km", "KM"));
            }
            d.getLineNo().setText(row.getCode());

            String s = row.getName();
            // The row_bus_name label is wrapped in b tags so Html.fromHtml renders it bold ahead
            // of the bus name.
            s = "<b>" + egoBaseActivity.getString(R.string.row_bus_name) + "</b>" + " " + s;
            d.getName().setText(Html.fromHtml(s));

            d.getPlate().setText(row.getPlate());

        } else if (row.getDataType() == 0) {
            // Data type 0 rows wrap their height and hide the line image, line name, plate and
            // right-hand block, showing the name and scheduled time through format strings
            // instead.
            ViewGroup.LayoutParams lp = d.getLytMain().getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            d.getLytMain().requestLayout();

            d.gettxtHeader().setVisibility(View.GONE);

            d.getLineNameLyt().setVisibility(View.GONE);
            d.getLineImg().setVisibility(View.GONE);

            d.getSwipe().setVisibility(View.VISIBLE);

            d.getStopName().setText(String.format(egoBaseActivity.getString(R.string.planned_vehicle_stringLine), row.getName()));

            d.getNextStopName().setText(String.format(egoBaseActivity.getString(R.string.planned_vehicle_string), row.getTime()));
            d.getTempRight().setVisibility(View.GONE);
            d.getLineNo().setText(row.getCode());
            d.getName().setText(row.getName());

            int timeToStop = row.getTimeToStop();
            int minute = (timeToStop / 60);
            int second = timeToStop % 60;
            d.getPlate().setVisibility(View.GONE);
        }
    }

    public void GetBusStop() {

        if (busStopId <= 0) {
            egoBaseActivity.hideProgressDialog();
            onDataLoaded();
            return;
        }

        CommonHelper.log("getBusStop: " + busStopId);

        // The stop id is sent with the literal "3"; both a null response and onError end in an
        // alert and finish the activity.
        Service.service.getBusStop(busStopId, "3", new Service.BaseCallBack<BusStopInfo>() {
            @Override
            public void onSuccessResponse(BusStopInfo response) {

                if (response != null) {
                    CommonHelper.log("getBusStop response: ", response);

                    //split realtime, and future type
                    ArrayList<Bus> buses = new ArrayList<>();
                    ArrayList<Bus> future = new ArrayList<>();

                    // Two passes keep each group in response order, data type 1 first: e.g. [A
                    // type 0, B type 1, C type 1] becomes [-100 marker, B, C, -300 marker, A];
                    // buses of any other type are dropped. With no bus list at all, busStopDetail
                    // keeps its old value and onDataLoaded is not called.
                    if (response.getBus() != null) {
                        for (Bus bus : response.getBus())
                            if (bus.getDataType() == 1)
                                future.add(bus);

                        if (future.size() > 0) {
                            Bus a = new Bus();
                            a.setPreviousStopId(-100);
                            buses.add(a);
                            buses.addAll(future);
                        }

                        future = new ArrayList<>();

                        for (Bus bus : response.getBus())
                            if (bus.getDataType() == 0)
                                future.add(bus);

                        if (future.size() > 0) {

                            Bus a = new Bus();
                            a.setPreviousStopId(-300);
                            buses.add(a);
                            buses.addAll(future);
                        }

                        // The grouped list replaces the response's own, so every position used by
                        // fillValues and setViews indexes the list with markers.
                        response.setBus(buses);

                        busStopDetail = response;
                        notifyDataSetChanged();

                        onDataLoaded();
                    }

                } else {
                    CommonHelper.error("getBusStop error: ");
                    onDataLoaded();

                    egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix));

                    egoBaseActivity.finish();
                }
            }

            @Override
            public void onError(String extra) {
                CommonHelper.error("getBusStop error: ", extra);
                onDataLoaded();

                // The error text from the callback is appended to the alert before the screen
                // closes.
                egoBaseActivity.alert(egoBaseActivity.getString(R.string.verisun_sdk_error_prefix) + extra);

                egoBaseActivity.finish();

            }
        });
    }

    /**
     * Empty hook a subclass can override; called after a stored result, a missing stop id, a null
     * response or an error.
     */
    public void onDataLoaded() {
    }

    private void setViews(final RowBusGoesNextDesigner designer, final int position) {
        // bus is read once at bind time for the swipe label, while the click handlers look the row
        // up again by position when tapped.
        final Bus bus = busStopDetail.getBus().get(position);

        designer.getSwipe().addDrag(SwipeLayout.DragEdge.Left, designer.getLeft());
        designer.getSwipe().addDrag(SwipeLayout.DragEdge.Right, designer.getRight());

        // Without removing the previous listener, a recycled SwipeLayout would keep listeners from
        // earlier positions, each rewriting the favorites label for a different bus.
        SimpleSwipeListener oldListener = swipeListeners.get(designer.getSwipe());
        if (oldListener != null)
            designer.getSwipe().removeSwipeListener(oldListener);

        SimpleSwipeListener swipeListener = new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // The label is chosen when the swipe starts opening, so it reflects the favorite
                // state at that moment.
                if (egoBaseActivity.getFavoriteHelper().isBusLineExists(bus.getLineId()))
                    designer.getAddFavoritesText().setText(R.string.do_favorite_remove_title);
                else
                    designer.getAddFavoritesText().setText(R.string.do_favorite_add_title);
            }
        };
        swipeListeners.put(designer.getSwipe(), swipeListener);
        designer.getSwipe().addSwipeListener(swipeListener);

        // Tapping the row surface only opens the swipe, exposing the favorites and map actions.
        designer.getSwipe().getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designer.getSwipe().open();
            }
        });

        designer.getAddFavorites().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Bus b = busStopDetail.getBus().get(position);

                // Toggles the line: removes it when already a favorite, otherwise adds it with
                // zero coordinates; the swipe closes only when the helper reports success.
                if (egoBaseActivity.getFavoriteHelper().isBusLineExists(b.getLineId())) {
                    egoBaseActivity.getFavoriteHelper().removeBusLine(b.getLineId(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {

                            if (!success)
                                egoBaseActivity.alert(R.string.failed);
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_remove_title));

                                designer.getSwipe().close();
                            }
                        }
                    });

                } else {
                    egoBaseActivity.getFavoriteHelper().addBusLine(b.getLineId(), b.getName(), 0.0, 0.0, b.getCode(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {

                            if (!success)
                                egoBaseActivity.alert(R.string.failed);
                            else {
                                egoBaseActivity.alert(egoBaseActivity.getString(R.string.did_favorite_add_title));

                                designer.getSwipe().close();
                            }
                        }
                    });
                }
            }
        });

        designer.getDisplayInMap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bus b = busStopDetail.getBus().get(position);
                // lineId is a String here and must parse as an int, or parseInt throws
                // NumberFormatException.
                FragmentContainerActivity.displayBusInMap(egoBaseActivity, Integer.parseInt(b.getLineId()), b.getName(), b.getCode(), b.getPlate(), 0);
            }
        });


        // Data type 0 rows get no map button; other rows show it again after recycling.
        if (bus.getDataType() == 0

        ) {

            designer.getDisplayInMap().setVisibility(View.GONE);
        } else

        {
            designer.getDisplayInMap().setVisibility(View.VISIBLE);
        }

    }
}
