/*
 * Runs a general search page. onLoad restores the saved search terms into the input's drop-down,
 * requests a location to fill the list with nearest stops, and sends queries from the search key
 * to SearchAdapter with all result kinds enabled. Each time the adapter reports data, the current
 * term is saved to a newest-first history capped at five and persisted. Tapping a result opens an
 * address, bus line or bus stop through FragmentContainerActivity. onCreate must build the adapter
 * and location helper before onCreateView creates the designer and calls onLoad.
 */
package com.dorvolin.android.pages.subpages;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.SearchAdapter;
import com.dorvolin.android.adapters.SearchHistoryAdapter;
import com.dorvolin.android.designs.SubpagesSearchDesigner;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.LocationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;

import pelvoRa.pallium.PalliumClient.model.NearestBusStop.NearestStops;
import pelvoRa.pallium.PalliumClient.model.SearchMap.BusLine;
import pelvoRa.pallium.PalliumClient.model.SearchMap.BusStopsSearch;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;

public class SearchFragment extends EgoBaseFragment {

    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * searchAdapter feeds the input's history drop-down, while adapter fills the result list.
     */
    SearchHistoryAdapter searchAdapter;
    SearchAdapter adapter;
    /**
     * Newest first, holding at most five entries after each addition.
     */
    LinkedList<String> searchHistory = new LinkedList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adapter = new SearchAdapter(getEgoBaseActivity()) {
            @Override
            public void onDataChanged(ArrayList<Object> data) {
                if (searchHistory == null)
                    searchHistory = new LinkedList<>();
                // The term is recorded only if it is non-empty and not already present, so a
                // repeated term keeps its old position. Example: [b, a] plus a search for c gives
                // [c, b, a], and a sixth distinct term drops the oldest one through pollLast.
                if (!searchHistory.contains(designer.getInputSearch().getText().toString())
                        && !TextUtils.isEmpty(designer.getInputSearch().getText().toString())) {
                    searchHistory.addFirst(designer.getInputSearch().getText().toString());
                    if (searchHistory.size() > 5)
                        searchHistory.pollLast();
                    // Saved under the same key that onLoad reads.
                    getEgoApplication().writeArrayToPref("searchHistory", new ArrayList<>(searchHistory));
                    // A fresh adapter is bound so that the drop-down shows the updated list.
                    searchAdapter = new SearchHistoryAdapter(searchHistory, getEgoBaseActivity()) {
                        @Override
                        public void closeHistory() {
                            designer.getInputSearch().dismissDropDown();
                        }
                    };
                    designer.getInputSearch().setAdapter(searchAdapter);
                }
                // Runs on every data change, nearest stops included, not only when a term was
                // added.
                designer.getList().smoothScrollToPosition(0);
            }
        };

        this.locationHelper = new LocationHelper(getEgoBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(getString(R.string.search_header_title));

        View root = inflater.inflate(R.layout.subpages_search, container, false);
        // Must exist before onLoad, which reaches all views through it.
        this.designer = new SubpagesSearchDesigner(null, root);

        onLoad();

        return root;
    }

    LocationHelper locationHelper;

    SubpagesSearchDesigner designer;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    Runnable runnableSearch = new Runnable() {

        @Override
        public void run() {
            // Same query as the search key action, with all three result kinds enabled.
            adapter.Search(designer.getInputSearch().getText().toString(), true, true, true);
        }
    };

    public void onLoad() {
        // Stored history replaces the empty list only when the preference returns non-null.
        if (getEgoApplication().<String>readArrayFromPref("searchHistory") != null)
            searchHistory = new LinkedList<>(getEgoApplication().<String>readArrayFromPref("searchHistory"));
        // Removes empty strings and nulls that might be stored in the preference.
        searchHistory.removeAll(Arrays.asList("", null));
        searchAdapter = new SearchHistoryAdapter(searchHistory, getEgoBaseActivity()) {
            @Override
            public void closeHistory() {
                designer.getInputSearch().dismissDropDown();
            }
        };
        designer.getInputSearch().setAdapter(searchAdapter);
        designer.getInputSearch().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    adapter.Search(designer.getInputSearch().getText().toString(), true, true, true);
                    return true;
                }
                return false;
            }
        });
        designer.getList().setAdapter(adapter);

        // interaction
        designer.getList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object model = parent.getAdapter().getItem(position);

                // Only Adress, BusLine, BusStopsSearch and NearestStops items act; any other item
                // does nothing.
                if (model instanceof Adress) {
                    Adress adress = (Adress) model;
                    // The address is handed over through StaticHelper, since displayAddressInMap
                    // receives only the activity and 0.
                    StaticHelper.setAdress(adress);
                    FragmentContainerActivity.displayAddressInMap(getEgoBaseActivity(), 0);
                } else if (model instanceof BusLine) {
                    final BusLine busline = (BusLine) model;
                    FragmentContainerActivity.displayBusLine(getEgoBaseActivity()
                            , busline.getIds(), busline.getName(), busline.getCode(), 7000);
                }
                else if (model instanceof BusStopsSearch) {
                    BusStopsSearch busStop = (BusStopsSearch) model;
                    FragmentContainerActivity.displayBusStop(getEgoBaseActivity(), busStop.getIds(), busStop.getName(), 7000);
                }
                else if (model instanceof NearestStops) {
                    NearestStops busStop = (NearestStops) model;
                    FragmentContainerActivity.displayBusStop(getEgoBaseActivity()
                            , Integer.parseInt(busStop.getBusStopId()), busStop.getBusStopName(), 7000);
                }
            }
        });

        // Stays visible until gotLocation hides it.
        getEgoBaseActivity().showProgressDialog();
        locationHelper.getLocation(locationResult, false);
    }

    LocationHelper.LocationResult locationResult = new LocationHelper.LocationResult() {
        @Override
        public void gotLocation(Location location) {

            getEgoBaseActivity().hideProgressDialog();

            if (location == null) {
                Toast.makeText(getContext(), getString(R.string.location_not_found_warning), Toast.LENGTH_LONG).show();
                return;
            }

            // Fills the result list with stops near the fix before any term is searched.
            adapter.getNearestStops(location);
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // Stops location updates while the page is paused.
        if (this.locationHelper != null)
            this.locationHelper.stopUpdates();
    }
}
