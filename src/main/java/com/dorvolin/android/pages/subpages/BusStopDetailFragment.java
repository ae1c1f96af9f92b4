package com.dorvolin.android.pages.subpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.dorvolin.android.R;
import com.dorvolin.android.adapters.BusStopDetailAdapter;
import com.dorvolin.android.adapters.BusStopDetailBusLinesAdapter;
import com.dorvolin.android.designs.SubpagesBusstopDetailDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import pelvoRa.pallium.PalliumClient.model.BusStopMapping.BusStopInfo;

/**
 * Fragment showing detailed information for a bus stop.
 * Has tabs to show the buses currently coming to the stop and the bus lines serving the stop.
 */
public class BusStopDetailFragment extends EgoBaseFragment {

    // the bus station id
    int busStopId;
    // the bus stop code
    String stopCode;
    // the bus station name
    String busStopName;
    // whether the bus stop is in the favorites; toggled by the favorites button
    boolean isBusStopExists;
    // Set after the bus lines of the busStop are loaded. Used to load them only once, when the user clicks on the Lines tab
    private boolean busLinesLoaded = false;
    private BusStopDetailAdapter busStopDetailAdapter;
    private BusStopDetailBusLinesAdapter busStopDetailBusLinesAdapter;
    // Shows the refresh indicator on the next run of the bus request
    boolean isFirst = true;

    // Runnable which requests the current buses of the station and reschedules itself
    Runnable runnableGetBus = new Runnable() {
        // Every run posts itself again after 10 seconds. Any code that calls run() directly must
        // first remove the pending post, or a second polling chain starts alongside the first.
        @Override
        public void run() {

            // The flag is cleared at once, so only the first run after a reset shows the
            // indicator. The later 10-second polls refresh the list silently.
            if (isFirst) {
                isFirst = false;
                // Show the refresh indicator immediately on the first run
                designer.getSwipeContainer0().setRefreshing(true);
            }

            // get current buses on the station
            busStopDetailAdapter.GetBusStop();
            // run getting the buses in every 10 seconds
            getEgoBaseActivity().getMainHandler().postDelayed(runnableGetBus, 10000);

        }

    };


    /**
     * The designer holding the views of the busStopDetail layout
     */
    SubpagesBusstopDetailDesigner designer;

    /**
     * Expects the bundle built by newInstance(int, String); onCreate reads the keys that method
     * writes.
     */
    public static BusStopDetailFragment newInstance(Bundle args) {
        BusStopDetailFragment fragment = new BusStopDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * used for creating the parameters for the BusStopDetail fragment
     *
     * @param busStopId:   bus station id
     * @param infoWindow:  to show the busStopName on the header
     * @return fragment parameter bundle to return
     */
    public static Bundle newInstance(int busStopId, String infoWindow) {


        // The keys "stopId" and "stopName" must match the ones read in onCreate.
        Bundle bundle = new Bundle();
        bundle.putInt("stopId", busStopId);
        bundle.putString("stopName", infoWindow);

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, busStopId stays 0 and busStopName stays null.
        if (getArguments() != null) {
            busStopId = getArguments().getInt("stopId");
            busStopName = getArguments().getString("stopName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The stop code is not known yet here. onDataLoaded sets the header again with the code in
        // front of the subtitle.
        getEgoBaseActivity().setHeader(busStopName, "", getString(R.string.busstopdetail_subtitle));
        View v = inflater.inflate(R.layout.subpages_busstop_detail, container, false);
        designer = new SubpagesBusstopDetailDesigner(getActivity(), v);

        init();
        return v;
    }


    void init() {
        // Marks the lines as loaded so the Lines tab fetches them only on its first selection;
        // later selections only re-check for an empty list.
        busStopDetailBusLinesAdapter = new BusStopDetailBusLinesAdapter(getEgoBaseActivity()) {
            @Override
            public void onDataLoaded() {
                busLinesLoaded = true;
                checkNoResult(1);
            }
        };

        designer.getListview1().setAdapter(busStopDetailBusLinesAdapter);
        busStopDetailBusLinesAdapter.setStopId(busStopId);
        designer.getListview1().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // getChildAt counts only the visible rows, so the first visible position is
            // subtracted. For example, position 12 with first visible 10 gives child 2.
            public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                ((SwipeLayout) designer.getListview1().getChildAt(i - designer.getListview1().getFirstVisiblePosition())).open(true);
            }
        });

        // loop at all tab paging buttons of the page
        for (int i = 0; i < designer.getTabHeader().getChildCount(); i++) {
            // set their onClick listener of their values
            designer.getTabHeader().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loop at all designer.getTabHeader().childCount()
                    for (int i = 0; i < designer.getTabHeader().getChildCount(); i++) {
                        // reset their background color
                        designer.getTabHeader().getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));
                    }
                    // then set the background color of the current clicked view to white
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                    // get the index of the currently clicked view  at designer.getTabHeader() linear layout
                    int idx = designer.getTabHeader().indexOfChild(v);
                    // Loop at all tab content views of the page
                    for (int i = 0; i < designer.getTabContentLayout().getChildCount(); i++) {
                        // The header children and the content children must be in the same order,
                        // because the header index picks the content view.
                        if (i == idx) {
                            // set the current tabContent as visible to user
                            designer.getTabContentLayout().getChildAt(i).setVisibility(View.VISIBLE);
                        } else {
                            // else hide all other tabContents
                            designer.getTabContentLayout().getChildAt(i).setVisibility(View.GONE);
                        }
                    }
                    // if it is the second tab of the busStopDetail page
                    if (idx == 1 && !busLinesLoaded) {
                        // get the bus lines of the current busStop
                        busStopDetailBusLinesAdapter.getStopLines();
                    } else {
                        // On the first visit to tab 1, the empty check runs from the lines
                        // adapter's onDataLoaded instead, once the data has arrived.
                        checkNoResult(idx);
                    }
                }
            });
        }


        // The code stays null until a response with data arrives; a null code from the server is
        // stored as "".
        busStopDetailAdapter = new BusStopDetailAdapter(getEgoBaseActivity()) {
            @Override
            public void onDataLoaded() {
                getEgoBaseActivity().hideProgressDialog();
                designer.getSwipeContainer0().setRefreshing(false);
                checkNoResult(0);


                if (busStopDetailAdapter.getData() != null) {
                    stopCode = (busStopDetailAdapter.getData().getCode() == null) ? "" : busStopDetailAdapter.getData().getCode();
                }
                // getString needs an attached fragment, and a response can arrive after the
                // fragment is detached. Any exception here is swallowed so a late response does
                // not crash the page.
                try {
                    getEgoBaseActivity().setHeader(busStopName, "", (stopCode == null ? "" : stopCode + " ") + getString(R.string.busstopdetail_subtitle));
                } catch (Exception e) {
                }
            }
        };
        designer.getListview0().setAdapter(busStopDetailAdapter);

        // set the busStopId to the adapter then
        busStopDetailAdapter.busStopId = this.busStopId;
        // In the swipe library's Single mode, only one row can be swiped open at a time.
        busStopDetailAdapter.setMode(Attributes.Mode.Single);

        designer.getListview0().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {

            }
        });

        designer.getSwipeContainer0().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removing the pending post before running again keeps exactly one polling chain.
                // The isFirst reset makes the swipe indicator stay visible for this fetch.
                getEgoBaseActivity().getMainHandler().removeCallbacks(runnableGetBus);
                isFirst = true;
                runnableGetBus.run();

            }
        });

        //Changing colors of the refresh indicator
        designer.getSwipeContainer0().setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        //onClick listener for refreshing current buses on the station and showing the refresh indicator
        designer.getRefresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always show the refresh indicator when the user clicks to refresh the list of buses at the station.
                designer.getSwipeContainer0().setRefreshing(true);
                // tell the runnable that we are going to run from scratch.
                isFirst = true;
                // at first, remove other occurrences of the same Runnable and run the runnable immediately
                getEgoBaseActivity().getMainHandler().removeCallbacks(runnableGetBus);
                // run() posts itself again, so together with the removal above, exactly one
                // delayed post remains.
                runnableGetBus.run();
                // switch to the first tab (current buses on the station)
                designer.getTabHeader().getChildAt(0).callOnClick();
            }
        });

        // The button does nothing until stop data with a location has loaded.
        designer.getDisplayInMap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusStopInfo currentBusStop = busStopDetailAdapter.getData();
                if (currentBusStop != null && currentBusStop.getLocations() != null) {
                    FragmentContainerActivity.displayBusStopInMap(getEgoBaseActivity(), BusStopDetailFragment.this.busStopId, currentBusStop.getName(), currentBusStop.getLocations().getLatitude(), currentBusStop.getLocations().getLongitude(), currentBusStop.getCode(), 0);
                }
            }
        });

        //Show favorite state of bus location.
        isBusStopExists = getEgoBaseActivity().getFavoriteHelper().isBusStopExists(busStopId + "");
        // The label reflects the favorite state read once at init; after that, only the add and
        // remove callbacks change it.
        changeFavoriteText();
        designer.getAddOrRemoveFavorites().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BusStopInfo currentBusStop = busStopDetailAdapter.getData();

                // Adding a favorite needs the loaded coordinates. Both add and remove are ignored
                // until the first response.
                if (currentBusStop == null) return;
                if (isBusStopExists) {
                    //Remove favorite station
                    getEgoBaseActivity().getFavoriteHelper().removeBusStop(busStopId + "", new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            // The flag and label change only on success, so a failed call leaves
                            // the button as it was.
                            if (!result) {
                                getEgoBaseActivity().alert(R.string.failed);
                            } else {
                                getEgoBaseActivity().alert(getString(R.string.did_favorite_remove_title));
                                isBusStopExists = false;
                                changeFavoriteText();
                            }
                        }
                    });
                } else {
                    //Add favorite station
                    try {
                        // getLocations() can be null. The resulting exception is caught below and
                        // only logged, and no favorite is added.
                        getEgoBaseActivity().getFavoriteHelper().addBusStop(busStopId + "", stopCode, busStopName, currentBusStop.getLocations().getLatitude(), currentBusStop.getLocations().getLongitude(), new SimpleCallback() {
                            @Override
                            public void onDone(boolean result) {
                                if (!result) {
                                    getEgoBaseActivity().alert(R.string.failed);
                                } else {
                                    getEgoBaseActivity().alert(getString(R.string.did_favorite_add_title));
                                    isBusStopExists = true;
                                    changeFavoriteText();
                                }
                            }
                        });
                    } catch (Exception e) {
                        CommonHelper.log("getlatitude(),getlongitude() null");
                    }
                }
            }
        });
    }

    /**
     * Updates the favorites button text according to isBusStopExists
     */
    void changeFavoriteText() {
        if (isBusStopExists) {
            designer.getAddOrRemoveFavoritesText().setText(getEgoBaseActivity().getString(R.string.do_favorite_remove_title));
        } else {
            designer.getAddOrRemoveFavoritesText().setText(getEgoBaseActivity().getString(R.string.do_favorite_add_title));
        }
    }

    /**
     * Checks if list is empty add empty text view.
     *
     * @param idx is index of currently visibly to user tab paging list view
     */
    void checkNoResult(final int idx) {
        // A tab that loads while the other tab is shown leaves the shared message alone.
        if (designer.getTabContentLayout().getChildAt(idx).getVisibility() != View.VISIBLE)
            return;
        // hide no result field of the current busStop information
        designer.getNoResult().setVisibility(View.GONE);

        // if the current busStop information paging tab id is its first one
        if (idx == 0) {
            // if there are no buses coming to this station then show noResult field to user
            if (busStopDetailAdapter.getData() == null || busStopDetailAdapter.getData().getBus().size() == 0) {
                // noResult is one view shared by both tabs, so its text is set for the tab being
                // checked each time it is shown.
                designer.getNoResult().setText(R.string.busstop_detail_noresult_bus);
                designer.getNoResult().setVisibility(View.VISIBLE);
            }
        } else {
            // else if there is no static information about bus lines on the station then show no result field to user
            if (busStopDetailBusLinesAdapter.getData() == null || busStopDetailBusLinesAdapter.getData().getBusLines() == null || busStopDetailBusLinesAdapter.getData().getBusLines().size() == 0) {
                // Any idx other than 0 is treated as the Lines tab.
                designer.getNoResult().setText(R.string.busstop_detail_noresult_line);
                designer.getNoResult().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes Runnable callback from handler when Fragment is removed from user
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // The handler belongs to the activity and outlives this fragment, so a pending post would
        // still call the adapter after detach.
        getEgoBaseActivity().getMainHandler().removeCallbacks(runnableGetBus);
    }

    /**
     * If activity goes to the background
     */
    @Override
    public void onPause() {
        super.onPause();
        // Stops polling while the page is not in the foreground; onResume starts it again.
        getEgoBaseActivity().getMainHandler().removeCallbacks(runnableGetBus);
    }

    /**
     * On resume the updating transaction of current buses on a station
     */
    @Override
    public void onResume() {
        super.onResume();
        // run() also schedules the next run, so polling resumes every 10 seconds. isFirst is not
        // reset here, so the indicator shows only if it is still true.
        runnableGetBus.run();
    }
}
