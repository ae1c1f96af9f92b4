/*
 * Lists the stops of one bus line and hands the tapped stop back to the calling activity as a
 * search result. A caller builds the arguments with the three-value newInstance, which returns a
 * Bundle, and passes that Bundle to newInstance(Bundle) to create the fragment. onCreate copies
 * the arguments into fields, and onCreateView shows a progress dialog and runs init. The adapter's
 * onDataLoaded hides the progress once the stops are loaded. A tap packs the stop into a
 * SearchDialogResult and finishes the activity with RESULT_OK.
 */
package com.dorvolin.android.pages.subpages.trivial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.BusLineDetailBusStopsAdapter;
import com.dorvolin.android.designs.SubpagesBuslinesBustopsDesigner;
import com.dorvolin.android.domain.enums.SearchDialogType;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.pages.base.EgoBaseFragment;

import pelvoRa.pallium.PalliumClient.model.LineStops.LineStops;

public class FeedBackBusLinesBusStopsFragment extends EgoBaseFragment {

    private SubpagesBuslinesBustopsDesigner designer;

    private BusLineDetailBusStopsAdapter busLineDetailBusStopsAdapter;

    /**
     * Argument keys shared by the bundle builder and onCreate.
     */
    public static final String BUNDLE_LINE_ID = "busLineId";
    public static final String BUNDLE_LINE_NAME = "busLineName";
    public static final String BUNDLE_LINE_CODE = "busLineCode";

    /**
     * Without arguments, these keep their defaults: 0 for the id and null for the name and code.
     */
    int busLineId;
    String busLineName;
    String busLineCode;

    public static FeedBackBusLinesBusStopsFragment newInstance(Bundle bundle) {
        FeedBackBusLinesBusStopsFragment fragment = new FeedBackBusLinesBusStopsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns only the argument Bundle, ready to pass to newInstance(Bundle).
     */
    public static Bundle newInstance(int busLineId, String busLineName, String busLineCode) {
        FeedBackBusLinesBusStopsFragment fragment = new FeedBackBusLinesBusStopsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_LINE_ID, busLineId);
        bundle.putString(BUNDLE_LINE_NAME, busLineName);
        bundle.putString(BUNDLE_LINE_CODE, busLineCode);
        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            busLineId = getArguments().getInt(BUNDLE_LINE_ID);
            busLineName = getArguments().getString(BUNDLE_LINE_NAME);
            busLineCode = getArguments().getString(BUNDLE_LINE_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.subpages_buslines_bustops, container, false);
        designer = new SubpagesBuslinesBustopsDesigner(getActivity(), view);
        // Shown before loading starts and hidden by the adapter's onDataLoaded below.
        getEgoBaseActivity().showProgressDialog();
        init();
        return view;
    }

    private void init() {
        // The header shows the line code and the line name, with an empty string in the middle
        // slot.
        getEgoBaseActivity().setHeader(busLineCode, "", busLineName);

        busLineDetailBusStopsAdapter = new BusLineDetailBusStopsAdapter(getContext()) {
            @Override
            public void onDataLoaded() {
                getEgoBaseActivity().hideProgressDialog();
            }
        };
        // The line id has to be set before getLineStop at the end of init starts the load.
        busLineDetailBusStopsAdapter.setBusLineId(busLineId);
        busLineDetailBusStopsAdapter.setBusLineId(busLineId);
        designer.getLstStops().setAdapter(busLineDetailBusStopsAdapter);
        designer.getLstStops().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Object itemObj = busLineDetailBusStopsAdapter.getItem(position);
                // Taps on positions with no item are ignored.
                if (itemObj == null) {
                    return;
                }
                // The cast assumes every adapter item is a LineStops; any other type would throw
                // ClassCastException.
                LineStops item = (LineStops) itemObj;
                PropertyListModel.PropertyBusStopItem busStopItem = new PropertyListModel.PropertyBusStopItem();
                busStopItem.id = String.valueOf(item.getId());
                busStopItem.code = item.getCode();
                // Coordinates come from the stop's location object, and the numeric id is stored
                // as a string.
                busStopItem.lat = item.getLocations().getLatitude();
                busStopItem.lng = item.getLocations().getLongitude();
                busStopItem.title = item.getName();

                final SearchDialogResult result = new SearchDialogResult();
                result.type = SearchDialogType.BUSSTOP;
                result.item = busStopItem;
                // The stop code is stored on both the result and its item.
                result.code = busStopItem.code;
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                // The caller reads the result back as a Serializable under the key "result".
                bundle.putSerializable("result", result);
                intent.putExtras(bundle);
                // The result must be set before finish() so the activity delivers it to its
                // caller.
                getEgoBaseActivity().setResult(Activity.RESULT_OK, intent);
                getEgoBaseActivity().finish();
            }
        });
        // The load starts last, after the adapter and the click listener are attached.
        busLineDetailBusStopsAdapter.getLineStop();
    }
}
