/*
 * Shows one bus line across four tabs held in parallel header and content layouts: detail 0,
 * timetable 1, stops 2 and schedule 3. Line id, name and code come from the argument bundle in
 * onCreate. onCreateView wires listeners, then builds one anonymous adapter per tab, fetching only
 * the detail tab at once. The other tabs fetch on their first click, and each adapter's
 * onDataLoaded sets its loaded flag and calls checkNoResult, which drives a single shared
 * no-result label for the visible tab. Favorites, map and stop navigation go through the hosting
 * EgoBaseActivity.
 */
package com.dorvolin.android.pages.subpages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.BusLineDetailAdapter;
import com.dorvolin.android.adapters.BusLineDetailBusStopsAdapter;
import com.dorvolin.android.adapters.BusLineScheduleDetailAdapter;
import com.dorvolin.android.adapters.BusLineTimeTableAdapter;
import com.dorvolin.android.designs.SubpagesBuslineDetailDesigner;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import pelvoRa.pallium.PalliumClient.model.GetBusline.GetBuslineInfo;
import pelvoRa.pallium.PalliumClient.model.LineStops.LineStops;

public class BusLineDetailFragment extends EgoBaseFragment {

    /**
     * Argument keys read back in onCreate: the id is read as an int, and the name and code as
     * strings.
     */
    public static final String BUNDLE_LINE_ID = "busLineId";
    public static final String BUNDLE_LINE_NAME = "busLineName";
    public static final String BUNDLE_LINE_CODE = "busLineCode";

    /**
     * Business
     */
    private SubpagesBuslineDetailDesigner designer;

    /**
     * One adapter per tab, indexed like the tab header and content children: detail 0, timetable
     * 1, stops 2, schedule 3.
     */
    private BusLineDetailAdapter busLineDetailAdapter;
    private BusLineTimeTableAdapter busLineTimeTableAdapter;
    private BusLineDetailBusStopsAdapter busLineDetailBusStopsAdapter;
    private BusLineScheduleDetailAdapter busLineScheduleDetailAdapter;

    /**
     * Each flag is set by its adapter's onDataLoaded and never cleared, so tabs 1 to 3 fetch only
     * on their first selection; later clicks just re-check the no-result label.
     */
    private boolean busLineTimeTableLoaded = false;
    private boolean busLineStopsLoaded = false;
    private boolean busLineScheduleDetailLoaded = false;

    /**
     * Mirrors whether the favorites store holds this line; read in init and flipped only after a
     * successful add or remove callback, so the button label follows the stored state.
     */
    private boolean isBuslineExists;

    /**
     * properties
     */
    int busLineId;
    String busLineName;
    String busLineCode;

    public BusLineDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The given bundle becomes the fragment's arguments, which onCreate reads under the BUNDLE_
     * keys.
     */
    public static BusLineDetailFragment newInstance(Bundle properties) {
        BusLineDetailFragment fragment = new BusLineDetailFragment();
        fragment.setArguments(properties);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the id stays 0 and the name and code stay null, and those values flow
        // into the header, the adapters and the favorites calls.
        if (getArguments() != null) {
            busLineId = getArguments().getInt(BUNDLE_LINE_ID);
            busLineName = getArguments().getString(BUNDLE_LINE_NAME);
            busLineCode = getArguments().getString(BUNDLE_LINE_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_busline_detail, container, false);
        designer = new SubpagesBuslineDetailDesigner(getActivity(), view);

        // Shown before any fetch; only the detail adapter's onDataLoaded hides it, and only when
        // it receives a non-null result.
        getEgoBaseActivity().showProgressDialog();

        // init runs before the adapters exist. Its listeners reach the adapters only on click,
        // after onCreateView has created all four.
        init();


        initDetail();
        initTimeTable();
        initStops();
        initLineScheduleDetail();


        return view;
    }

    /**
     * Sets the header from the line code and name, attaches listeners to every tab header child
     * and to the refresh, map and favorites buttons, and loads the initial favorite state.
     */
    void init() {
        getEgoBaseActivity().setHeader(busLineCode, "", busLineName);

        // tabheader click event
        for (int i = 0; i < designer.getTabHeader().getChildCount(); i++) {
            designer.getTabHeader().getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets every header to the unselected color before the clicked one is marked
                    // white.
                    for (int i = 0; i < designer.getTabHeader().getChildCount(); i++) {
                        designer.getTabHeader().getChildAt(i).setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lightGold));
                    }

                    view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

                    // The header child's index selects the content child, so both layouts must
                    // keep the same order and count.
                    int selectedTabIndex = designer.getTabHeader().indexOfChild(view);

                    // The refresh button only re-fetches the detail tab, so it is visible on tab 0
                    // alone.
                    if (selectedTabIndex != 0) {
                        // refresh header buttonu gozuksun mu?
                        ViewHelper.toggle(designer.getRefresh(), false);
                    } else {
                        ViewHelper.toggle(designer.getRefresh(), true);
                    }

                    // display tab
                    for (int i = 0; i < designer.getTabContentLayout().getChildCount(); i++) {
                        if (i == selectedTabIndex) {
                            designer.getTabContentLayout().getChildAt(i).setVisibility(View.VISIBLE);
                        } else {
                            designer.getTabContentLayout().getChildAt(i).setVisibility(View.GONE);
                        }
                    }

                    // The first visit to tabs 1 to 3 starts that tab's fetch, whose onDataLoaded
                    // later runs checkNoResult. Tab 0 and tabs that are already loaded go straight
                    // to checkNoResult, so the shared label matches the newly shown tab.
                    if (selectedTabIndex == 1 && !busLineTimeTableLoaded) {
                        busLineTimeTableAdapter.refreshTimeTable();
                    } else if (selectedTabIndex == 2 && !busLineStopsLoaded) {
                        busLineDetailBusStopsAdapter.getLineStop();
                    } else if (selectedTabIndex == 3 && !busLineScheduleDetailLoaded) {
                        busLineScheduleDetailAdapter.getDetail();
                    } else {
                        checkNoResult(selectedTabIndex);
                    }
                }
            });
        }

        //refresh button
        designer.getRefresh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // select to detail tab
                designer.getTabHeader().getChildAt(0).callOnClick();

                // callOnClick runs the tab handler synchronously, so the detail content is visible
                // before the spinner starts and GetBusLine re-fetches; the detail onDataLoaded
                // stops the spinner.
                designer.getSwipeContainer0().setRefreshing(true);
                busLineDetailAdapter.GetBusLine();
            }
        });

        //display in map button
        designer.getDisplayInMap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.displayBusLineInMap(getEgoBaseActivity(), busLineId, busLineName, busLineCode, "", 0);
            }
        });

        // Favorites are looked up, added and removed by the id's decimal string, built the same
        // way with busLineId + "".
        isBuslineExists = getEgoBaseActivity().getFavoriteHelper().isBusLineExists(busLineId + "");
        changeFavoriteText();

        //favorites button
        designer.getAddOrRemoveFavorites().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure an alert is shown and isBuslineExists is left unchanged, so pressing
                // again retries the same action.
                if (isBuslineExists) {
                    // delete
                    getEgoBaseActivity().getFavoriteHelper().removeBusLine(busLineId + "", new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            if (!result) {
                                getEgoBaseActivity().alert(R.string.failed);
                            } else {
                                getEgoBaseActivity().alert(getEgoBaseActivity().getString(R.string.did_favorite_remove_title));
                                isBuslineExists = false;
                                changeFavoriteText();
                            }
                        }
                    });
                } else {
                    // add
                    getEgoBaseActivity().getFavoriteHelper().addBusLine(busLineId + "", busLineName, 0.0, 0.0, busLineCode, new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            if (!result) {
                                getEgoBaseActivity().alert(R.string.failed);
                            } else {
                                getEgoBaseActivity().alert(getEgoBaseActivity().getString(R.string.did_favorite_add_title));
                                isBuslineExists = true;
                                changeFavoriteText();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the detail adapter, binds it to list 0 and fetches at once. Pull-to-refresh
     * re-fetches the same line.
     */
    void initDetail() {
        busLineDetailAdapter = new BusLineDetailAdapter(getEgoBaseActivity()) {

            @Override
            public void onDataLoaded(GetBuslineInfo busLineInfo) {
                // Results can arrive after the fragment is detached; returning early avoids
                // getString and activity calls without a host.
                if (!isAdded()) {
                    return;
                }

                // A null result ends in an alert whose callback finishes the whole host activity;
                // the progress dialog is not hidden on this path.
                if (busLineInfo == null) {
                    getEgoBaseActivity().alert(getString(R.string.buslinedetail_notfound), 0, new SimpleCallback() {
                        @Override
                        public void onDone(boolean result) {
                            getEgoBaseActivity().finish();
                        }
                    });
                    return;
                }

                // Runs before the header text is set, and checks the adapter's getBuslineInfo
                // rather than this parameter.
                checkNoResult(0);

                designer.getSwipeContainer0().setRefreshing(false);
                getEgoBaseActivity().hideProgressDialog();

                // Fills the header summary with stop count, distance and duration, in that order
                // of format arguments. Any exception while reading the nested info is swallowed,
                // and the previous text stays.
                try {
                    designer.getTxtHeaderInfo().setText(getString(R.string.subpages_busline_detail_title,
                            busLineInfo.getBuslineInfo().getStopCount(),
                            busLineInfo.getBuslineInfo().getLineDistance(),
                            busLineInfo.getBuslineInfo().getJourneyDuration()));
                } catch (Exception e) {

                }
            }
        };
        designer.getListview0().setAdapter(busLineDetailAdapter);
        // Assigned before the first GetBusLine call, so the fetch uses this line's id.
        busLineDetailAdapter.busLineId = busLineId;
        busLineDetailAdapter.GetBusLine();

        // refresh
        designer.getSwipeContainer0().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                busLineDetailAdapter.GetBusLine();
            }
        });
        // The pull-to-refresh spinner cycles through these four colors.
        designer.getSwipeContainer0().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Creates the timetable adapter without fetching; the first click on tab 1 calls
     * refreshTimeTable.
     */
    void initTimeTable() {
        busLineTimeTableAdapter = new BusLineTimeTableAdapter(getContext()) {
            @Override
            public void onDataLoaded() {
                busLineTimeTableLoaded = true;
                checkNoResult(1);
            }
        };
        busLineTimeTableAdapter.setBusLineCode(busLineCode);
        designer.getListview1().setAdapter(busLineTimeTableAdapter);
    }

    /**
     * The schedule adapter takes the line code in its constructor. It fetches only when tab 3 is
     * first opened, through getDetail.
     */
    void initLineScheduleDetail() {
        busLineScheduleDetailAdapter = new BusLineScheduleDetailAdapter(busLineCode, getContext()) {
            @Override
            public void onDataLoaded() {
                busLineScheduleDetailLoaded = true;
                checkNoResult(3);
            }
        };
        designer.getListview3().setAdapter(busLineScheduleDetailAdapter);
    }

    /**
     * Binds the stops adapter to list 2. Stops are fetched on tab 2's first click, and tapping a
     * row opens that stop.
     */
    void initStops() {
        busLineDetailBusStopsAdapter = new BusLineDetailBusStopsAdapter(getContext()) {
            @Override
            public void onDataLoaded() {
                busLineStopsLoaded = true;
                checkNoResult(2);
            }
        };
        busLineDetailBusStopsAdapter.setBusLineId(busLineId);
        designer.getListview2().setAdapter(busLineDetailBusStopsAdapter);
        designer.getListview2().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int i, long l) {
                // A null item is ignored. Otherwise the item is cast to LineStops, and its id and
                // name open the stop page, with 6000 as the last argument.
                Object o = busLineDetailBusStopsAdapter.getItem(i);
                if (o == null) {
                    return;
                }
                LineStops lineStop = (LineStops) o;
                FragmentContainerActivity.displayBusStop(getEgoBaseActivity(), lineStop.getId(), lineStop.getName(), 6000);
            }
        });
    }

    /**
     * The label names the action a press will take: remove when the line is a favorite, add
     * otherwise.
     */
    void changeFavoriteText() {
        if (isBuslineExists) {
            designer.getAddOrRemoveFavoritesText().setText(getEgoBaseActivity().getString(R.string.do_favorite_remove_title));
        } else {
            designer.getAddOrRemoveFavoritesText().setText(getEgoBaseActivity().getString(R.string.do_favorite_add_title));
        }
    }


    /**
     * Hides the shared label, then shows a tab-specific message when that tab's data is missing or
     * empty; a tab with data leaves it hidden.
     */
    void checkNoResult(int selectedTabIndex) {
        // A tab that loads while another tab is shown leaves the shared message alone.
        if (designer.getTabContentLayout().getChildAt(selectedTabIndex).getVisibility() != View.VISIBLE)
            return;
        designer.getNoResult().setVisibility(View.GONE);

        // Bus
        if (selectedTabIndex == 0) {
            try {
                // A null info or a null nested info makes the dereference on the next line throw,
                // and the catch then shows not_found. When the info is present but has no live
                // buses, the message uses the line's last time of day.
                if (busLineDetailAdapter.getBuslineInfo() == null || busLineDetailAdapter.getBuslineInfo().getBuslineInfo().getLiveBuses().size() == 0) {
                    String lastTimeOfDay = busLineDetailAdapter.getBuslineInfo().getBuslineInfo().getLastTimeOfDay();
                    // With a last time present, that time is formatted into
                    // busline_detail_noresult_bus through String.format. With null,
                    // busline_detail_not_found is shown unchanged.
                    String message = lastTimeOfDay != null ? String.format(getString(R.string.busline_detail_noresult_bus), lastTimeOfDay) : getString(R.string.busline_detail_not_found);

                    designer.getNoResult().setText(message);
                    designer.getNoResult().setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                designer.getNoResult().setText(R.string.not_found);
                designer.getNoResult().setVisibility(View.VISIBLE);
            }
            return;
        }

        // timetable
        if (selectedTabIndex == 1) {
            // Only a null result or a null inner table counts as no timetable; an empty table does
            // not.
            if (busLineTimeTableAdapter.getTimeTable() == null || busLineTimeTableAdapter.getTimeTable().getTimeTable() == null) {
                designer.getNoResult().setText(R.string.busline_detail_noresult_timetable);
                designer.getNoResult().setVisibility(View.VISIBLE);
            }
            return;
        }

        // stops
        if (selectedTabIndex == 2) {
            // A null response and an empty stop list both show the stop message.
            if (busLineDetailBusStopsAdapter.getLineStops() == null || busLineDetailBusStopsAdapter.getLineStops().getLineStopses().size() == 0) {
                designer.getNoResult().setText(R.string.busline_detail_noresult_stop);
                designer.getNoResult().setVisibility(View.VISIBLE);
            }
            return;
        }

        // schule
        if (selectedTabIndex == 3) {
            // Missing data and an empty list both show the schedule message.
            if (busLineScheduleDetailAdapter.getData() == null || busLineScheduleDetailAdapter.getData().size() == 0) {
                designer.getNoResult().setText(R.string.busline_detail_noreulst_schule);
                designer.getNoResult().setVisibility(View.VISIBLE);
            }
        }
    }
}
