/*
 * Presents a picker for home, work, the current location, an address, a bus stop or a bus line,
 * and hands the choice back as a SearchDialogResult serialized into an Intent before finishing the
 * hosting activity. The bundle from newInstance(String, SearchDialogFilter) carries the header
 * title and a filter, which onCreate reads; onCreateView then builds the designer and calls init.
 * init wires the listeners and sets the flags that decide which result kinds SearchAdapter asks
 * for. runnableSearch shows favorites for an empty term and search results otherwise. Every
 * selection path goes through getResult and then returnResult.
 */
package com.dorvolin.android.pages.subpages;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.FavoritesAdapter;
import com.dorvolin.android.adapters.SearchAdapter;
import com.dorvolin.android.designs.SubpagesSearchDialogDesigner;
import com.dorvolin.android.domain.enums.SearchDialogFilter;
import com.dorvolin.android.domain.enums.SearchDialogType;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.helpers.ModelHelper;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.LocationHelper;
import com.lorbevel.business.helpers.ViewHelper;

import java.util.ArrayList;
import java.util.TimerTask;

import pelvoRa.pallium.PalliumClient.model.SearchMap.BusLine;
import pelvoRa.pallium.PalliumClient.model.SearchMap.BusStopsSearch;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;

public class SearchDialogFragment extends EgoBaseFragment {

    /**
     * Takes a bundle, normally one built by newInstance(String, SearchDialogFilter), and sets it
     * as the fragment's arguments.
     */
    public static SearchDialogFragment newInstance(Bundle bundle) {
        SearchDialogFragment fragment = new SearchDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Argument keys shared by the bundle builder and onCreate.
     */
    static String BUNDLE_TITLE = "title";
    static String BUNDLE_FILTER = "filter";

    /**
     * Builds only the argument bundle, which must then be passed to newInstance(Bundle); the
     * filter is stored serialized and cast back in onCreate.
     */
    public static Bundle newInstance(String title, SearchDialogFilter filter) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_TITLE, title);
        args.putSerializable(BUNDLE_FILTER, filter);

        return args;
    }

    String title;
    SearchDialogFilter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, title and filter stay null, so the filter matches none of init's
        // branches and displayFavorites returns without doing anything.
        if (getArguments() != null) {
            // The default header string is used only when the bundle lacks the title key.
            this.title = getArguments().getString(BUNDLE_TITLE, getString(R.string.search_header_title));
            this.filter = (SearchDialogFilter) getArguments().getSerializable(BUNDLE_FILTER);
        }

        // Created before onCreateView because both the my-location button set up in init and
        // onPause use it.
        this.locationHelper = new LocationHelper(getEgoBaseActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getEgoBaseActivity().setHeader(title);

        View root = inflater.inflate(R.layout.subpages_search_dialog, container, false);
        // The designer must exist before init, which reaches every view through it.
        this.designer = new SubpagesSearchDialogDesigner(null, root);

        init();

        return root;
    }

    LocationHelper locationHelper;

    SubpagesSearchDialogDesigner designer;
    private SearchAdapter searchAdapter;
    private FavoritesAdapter favoritesAdapter;

    // fields
    String term = "";
    // searchs
    boolean isEnabledResultBusLines = false;
    /**
     * Passed to SearchAdapter.Search to choose result kinds and set only by init from the filter;
     * for example, SEARCH_FROM_AND_TO enables stops and addresses but leaves bus lines off.
     */
    boolean isEnabledResultStops = false;
    boolean isEnabledResultAddresses = false;

    /**
     * For ALARM_LINE and ALARM_STOP this returns before the first runnableSearch run, so the list
     * has no adapter until the user searches. Every other filter, including null, runs it once,
     * and with an empty field that path goes to displayFavorites.
     */
    public void init() {
        // quick access
        favoritesAdapter = new FavoritesAdapter(getEgoBaseActivity()) {

            @Override
            public void onItemSelected(Object item) {
                onSelected(item);
            }

            @Override
            public void onDataLoaded() {
            }
        };
        // Set before displayFavorites first binds and loads this adapter.
        favoritesAdapter.displayLines = false;

        // An empty result shows only the no-result view and any non-empty result shows only the
        // list.
        searchAdapter = new SearchAdapter(getEgoBaseActivity()) {

            @Override
            public void onDataChanged(ArrayList<Object> data) {
                ViewHelper.toggle(designer.getNoResult(), data.size() == 0);
                ViewHelper.toggle(designer.getList(), data.size() > 0);
            }
        };
        designer.getTerm().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CommonHelper.log("afterTextChanged");
            }
        });
        // Serves both adapters, because the list's adapter is swapped between favorites and
        // search; getItem comes from whichever one is bound, and onSelected converts the item.
        designer.getList().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object model = parent.getAdapter().getItem(position);

                onSelected(model);
            }
        });

        // geolocation
        designer.getHome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a HOME result from the property list model; the button is hidden when
                // init finds no home entry.
                SearchDialogResult result = new SearchDialogResult();
                result.type = SearchDialogType.HOME;
                result.item = getPropertyListModel().home;

                Intent intent = getResult(result);

                returnResult(intent);
            }
        });
        designer.getWork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchDialogResult result = new SearchDialogResult();
                result.type = SearchDialogType.WORK;
                result.item = getPropertyListModel().work;

                Intent intent = getResult(result);

                returnResult(intent);
            }
        });

        // The home and work shortcuts are hidden when the favorite helper's model has no entry for
        // them.
        PropertyListModel model = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
        if (model.home == null)
            designer.getHome().setVisibility(View.GONE);
        if (model.work == null)
            designer.getWork().setVisibility(View.GONE);

        designer.getMyLocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // location
                getEgoBaseActivity().showProgressDialog();
                // The outcome arrives in locationResult, which turns a found location into a
                // MY_LOCATION result or shows a toast when the location is null.
                locationHelper.getLocation(locationResult, false);
                getEgoBaseActivity().hideProgressDialog();
            }
        });

        // term
        designer.getTerm().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs the search on the calling thread; any other action returns
                // false, so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    runnableSearch.run();
                    return true;
                }
                return false;
            }
        });

        // filtered
        if (filter == SearchDialogFilter.ALARM_LINE) {
            designer.getLayoutQuickAccess().setVisibility(View.GONE);
            designer.getTerm().setHint(R.string.search_line);

            isEnabledResultBusLines = true;
            return;
        } else if (filter == SearchDialogFilter.ALARM_STOP) {
            designer.getLayoutQuickAccess().setVisibility(View.GONE);

            isEnabledResultStops = true;
            return;
        } else if (filter == SearchDialogFilter.SEARCH_FROM_AND_TO) {
            isEnabledResultStops = true;
            isEnabledResultAddresses = true;
        }

        // Reached for SEARCH_FROM_AND_TO and for any other filter; with an empty field this shows
        // the favorites.
        runnableSearch.run();
    }

    Runnable runnableSearch = new TimerTask() {
        @Override
        public void run() {
            // Any non-empty text, even a single space, goes to displaySearch; for example, "a"
            // searches with the current isEnabled flags.
            term = designer.getTerm().getText().toString();

            if (term.length() == 0)
                displayFavorites();
            else
                displaySearch();
        }
    };

    private void displayFavorites() {
        // Only SEARCH_FROM_AND_TO shows favorites; for other filters the list keeps whatever
        // adapter it had.
        if (filter != SearchDialogFilter.SEARCH_FROM_AND_TO)
            return;

        designer.getList().setAdapter(this.favoritesAdapter);
        this.favoritesAdapter.getData();

        designer.getLayoutQuickAccess().setVisibility(View.VISIBLE);
    }

    private void displaySearch() {
        // Hidden before the query; onDataChanged shows it again if the result is empty.
        designer.getNoResult().setVisibility(View.GONE);
        designer.getList().setAdapter(this.searchAdapter);
        // Uses term as set by runnableSearch just before.
        this.searchAdapter.Search(term, isEnabledResultStops, isEnabledResultAddresses, isEnabledResultBusLines);

        designer.getLayoutQuickAccess().setVisibility(View.GONE);
    }

    LocationHelper.LocationResult locationResult = new LocationHelper.LocationResult() {
        @Override
        public void gotLocation(Location location) {

            // The progress dialog is hidden whether or not a location was found.
            getEgoBaseActivity().hideProgressDialog();

            if (location == null) {
                Toast.makeText(getContext(), getString(R.string.location_not_found_warning), Toast.LENGTH_LONG).show();
                return;
            }

            // ModelHelper turns the raw fix into the same item type that the home and work results
            // carry.
            PropertyListModel.PropertyBaseItem item = ModelHelper.locationToPropertyBaseItem(location);
            SearchDialogResult result = new SearchDialogResult();
            result.type = SearchDialogType.MY_LOCATION;
            result.item = item;

            Intent intent = getResult(result);

            returnResult(intent);
        }
    };

    /**
     * Raw Adress, BusStopsSearch and BusLine models are first converted to property items, so the
     * branches below also accept items that are already property items. Any other type, including
     * null, produces no result and leaves the activity open.
     */
    public void onSelected(Object item) {
        if (item != null && item instanceof Adress)
            item = ModelHelper.addressToPropertyAddress((Adress) item);
        else if (item != null && item instanceof BusStopsSearch)
            item = ModelHelper.busStopToPropertyBusStop((BusStopsSearch) item);
        else if (item != null && item instanceof BusLine)
            item = ModelHelper.busLineToPropertyBusStop((BusLine) item);

        if (item instanceof PropertyListModel.PropertyAddressItem) {
            PropertyListModel.PropertyAddressItem address = (PropertyListModel.PropertyAddressItem) item;

            SearchDialogResult result = new SearchDialogResult();
            result.type = SearchDialogType.ADDRESS;
            result.item = address;

            Intent intent = getResult(result);

            returnResult(intent);
        } else if (item instanceof PropertyListModel.PropertyBusLineItem) {
            PropertyListModel.PropertyBusLineItem address = (PropertyListModel.PropertyBusLineItem) item;

            SearchDialogResult result = new SearchDialogResult();
            result.type = SearchDialogType.BUSSLINE;
            result.item = address;
            // Bus lines report lineNo as the code and bus stops report their stop code; address
            // results leave code unset.
            result.code = address.lineNo;

            Intent intent = getResult(result);

            returnResult(intent);
        } else if (item instanceof PropertyListModel.PropertyBusStopItem) {
            PropertyListModel.PropertyBusStopItem address = (PropertyListModel.PropertyBusStopItem) item;

            SearchDialogResult result = new SearchDialogResult();
            result.type = SearchDialogType.BUSSTOP;
            result.item = address;
            result.code = address.code;

            Intent intent = getResult(result);

            returnResult(intent);
        }
    }

    /**
     * Static, so other classes can build an intent of the same shape, with the result stored under
     * the key "result".
     */
    public static Intent getResult(SearchDialogResult model) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", model);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Every selection path ends here; the result goes to the hosting activity, which is then
     * finished.
     */
    private void returnResult(Intent intent) {
        // callback
        getEgoBaseActivity().setResult(Activity.RESULT_CANCELED, intent);

        getEgoBaseActivity().finish();
    }

    /**
     * MainActivity gets onActivityResult called directly with request 0 and code 9002.
     * FragmentContainerActivity gets the KillThemAll extra, result code 9002 and is finished. Any
     * other activity type is left alone.
     */
    public static void returnResultThroughActivity(EgoBaseActivity activity, Intent data) {
        if (activity instanceof MainActivity)
            ((MainActivity) activity).onActivityResult(0, 9002, data);
        else if (activity instanceof FragmentContainerActivity) {
            data.putExtra("KillThemAll", true);
            activity.setResult(9002, data);
            activity.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check covers a pause before onCreate created the helper.
        if (this.locationHelper != null)
            this.locationHelper.stopUpdates();
    }
}
