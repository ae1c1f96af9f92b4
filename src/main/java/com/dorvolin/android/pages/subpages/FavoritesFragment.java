/*
 * Shows the user's saved favorites (addresses, bus lines, bus stops, plus separate home and work
 * rows) and passes a tapped entry back to the hosting activity. onAttach keeps the host as the
 * banner listener. onCreateView builds the designer and calls init, which wires the adapter and
 * the click, refresh and swipe handlers. onFragmentLoad hides the banner, sets the header and
 * starts a load. Data comes from the activity's favorite helper. refreshData turns on the spinner
 * and asks the adapter to fetch. The adapter's onDataLoaded turns the spinner off and recomputes
 * which home, work and empty-state views are visible.
 */
package com.dorvolin.android.pages.subpages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.dorvolin.android.adapters.FavoritesAdapter;
import com.dorvolin.android.designs.SubpagesFavoritesDesigner;
import com.dorvolin.android.domain.enums.SearchDialogType;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.model.CampaignBannerRequest;

public class FavoritesFragment extends EgoBaseFragment {

    /**
     * Assigned in onAttach from the host context, then called in onFragmentLoad to hide the banner
     * while this page is shown.
     */
    private CampaignBannerRequest.ChangeHCEMargin listener;

    /**
     * The bundle is attached to the fragment as its arguments without being read or checked here.
     */
    public static FavoritesFragment newInstance(Bundle extras)
    {
        FavoritesFragment fragment = new FavoritesFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_favorites, container, false);
        // The designer must exist before init runs, because init reaches every view through it.
        designer = new SubpagesFavoritesDesigner(null, view);
        init();
        return view;
    }

    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();

        listener.bannerVisible(false);

        getEgoBaseActivity().setHeader(getString(R.string.favorites_title));

        // This runs before refreshData so the home, work and empty views match the cached model
        // while the adapter reloads.
        checkHomeAndWork();

        refreshData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host doesn't implement the interface, the ClassCastException is swallowed and
            // attach still succeeds.
            listener = (CampaignBannerRequest.ChangeHCEMargin) context;
        } catch (ClassCastException e) { }
    }

    /**
     * Set in onCreateView and holds the view references that init, refreshData and
     * checkHomeAndWork read.
     */
    SubpagesFavoritesDesigner designer;

    public void init() {
        (adapter = new FavoritesAdapter(getEgoBaseActivity()) {
            @Override
            public void onDataLoaded() {
                // Ends the spinner started by refreshData or by pull-to-refresh, then re-evaluates
                // home and work visibility because the model may have changed.
                FavoritesFragment.this.designer.getSwipeContainer().setRefreshing(false);
                FavoritesFragment.this.checkHomeAndWork();
            }

            @Override
            public void onItemSelected(Object item) {
                // Only the three item kinds below are handled; a tap on any other type does
                // nothing.
                if (item instanceof PropertyListModel.PropertyAddressItem) {
                    PropertyListModel.PropertyAddressItem itemInfo = (PropertyListModel.PropertyAddressItem) item;
                    SearchDialogResult result = new SearchDialogResult();
                    result.type = SearchDialogType.ADDRESS;
                    result.item = itemInfo;

                    // An address tap is wrapped as an ADDRESS search result and delivered straight
                    // to the activity's onActivityResult with request code 0 and result code 9002.
                    // The home and work buttons use this same path.
                    Intent resultIntent = SearchDialogFragment.getResult(result);
                    FavoritesFragment.this.getEgoBaseActivity().onActivityResult(0, 9002, resultIntent);
                }
                else if (item instanceof PropertyListModel.PropertyBusLineItem) {
                    PropertyListModel.PropertyBusLineItem itemInfo = (PropertyListModel.PropertyBusLineItem) item;
                    // The string id is parsed to an int, so a non-numeric id throws
                    // NumberFormatException here.
                    FragmentContainerActivity.displayBusLine(FavoritesFragment.this.getEgoBaseActivity(), Integer.parseInt(itemInfo.id), ((PropertyListModel.PropertyBusLineItem) item).title,((PropertyListModel.PropertyBusLineItem) item).lineNo, 0);
                }
                else if (item instanceof PropertyListModel.PropertyBusStopItem) {
                    PropertyListModel.PropertyBusStopItem itemInfo = (PropertyListModel.PropertyBusStopItem) item;
                    FragmentContainerActivity.displayBusStop(FavoritesFragment.this.getEgoBaseActivity(), Integer.parseInt(itemInfo.id), ((PropertyListModel.PropertyBusStopItem) item).title, 0);
                }
            }
        }).setEnableSwipe(true);
        designer.getList().setAdapter(adapter);

        designer.getHome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the host to be a MainActivity, otherwise the cast throws.
                MainActivity activity = (MainActivity)getEgoBaseActivity();
                SearchDialogResult result = new SearchDialogResult();
                result.type = SearchDialogType.HOME;
                result.item = getPropertyListModel().home;
                activity.onActivityResult(0, 9002, SearchDialogFragment.getResult(result));
            }
        });

        designer.getWork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity activity = (MainActivity)getEgoBaseActivity();
                SearchDialogResult result = new SearchDialogResult();
                result.type = SearchDialogType.WORK;
                result.item = getPropertyListModel().work;
                activity.onActivityResult(0, 9002, SearchDialogFragment.getResult(result));
            }
        });

        designer.getSwipeContainer().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh first has the helper refresh its list, then reloads the adapter
                // whether or not that refresh succeeded.
                getEgoBaseActivity().getFavoriteHelper().refreshList(new SimpleCallback() {
                    @Override
                    public void onDone(boolean isOk) {
                        adapter.getData();
                    }
                });
            }
        });

        designer.getSwipeContainer().setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Swiping the home row from the left edge reveals the view from getLeftHome, which holds
        // the remove button.
        designer.getSwipeHome().addDrag(SwipeLayout.DragEdge.Left, designer.getLeftHome());
        designer.getSwipeHome().addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }
        });
        designer.getRemovehome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is closed before removal. The final argument passed is true for home
                // here and false for work below. The list reloads only when the helper reports
                // success.
                designer.getSwipeHome().close();
                PropertyListModel model = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
                getEgoBaseActivity().getFavoriteHelper().removeHomeOrWork(model.home.id, new SimpleCallback() {
                    @Override
                    public void onDone(boolean isOk) {
                        if (isOk) {
                            refreshData();
                        }
                    }
                }, true);
            }
        });
        designer.getSwipeHome().setSwipeEnabled(true);

        designer.getSwipeOffice().addDrag(SwipeLayout.DragEdge.Left, designer.getLeftOffice());
        designer.getSwipeOffice().addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }
        });
        designer.getRemoveWork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                designer.getSwipeOffice().close();
                PropertyListModel model = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
                getEgoBaseActivity().getFavoriteHelper().removeHomeOrWork(model.work.id, new SimpleCallback() {
                    @Override
                    public void onDone(boolean isOk) {
                        if (isOk) {
                            refreshData();
                        }
                    }
                }, false);
            }
        });
        designer.getSwipeOffice().setSwipeEnabled(true);
    }

    /**
     * Called from onFragmentLoad and from the removal callbacks. It returns early while init
     * hasn't created the adapter. The spinner turned on here is cleared in onDataLoaded.
     */
    private void refreshData() {
        if (adapter == null) {
            return;
        }
        designer.getSwipeContainer().setRefreshing(true);
        adapter.getData();
    }

    /**
     * A home or work row is shown only when its entry exists and its lng is above 0. The getRlt
     * view is shown only when home and work are both null and all three lists are empty. For
     * example, a saved home with lng 0 hides the home row but still keeps the getRlt view hidden.
     * All three lists must be non-null.
     */
    void checkHomeAndWork() {
        PropertyListModel model = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
        ViewHelper.toggle(designer.getSwipeHome(), model.home != null && model.home.lng > 0);
        ViewHelper.toggle(designer.getSwipeOffice(), model.work != null && model.work.lng > 0);
        ViewHelper.toggle(designer.getRlt(), model.work == null
                && model.home == null
                && model.addressList.size() == 0
                && model.lineList.size() == 0
                && model.stopList.size() == 0);
    }

    /**
     * Null until init creates it, which refreshData checks.
     */
    FavoritesAdapter adapter;
}
