/*
 * Lets the user pick a start point, a destination, a day and an optional time, then asks a
 * directions adapter for routes and opens a detail page when a route is tapped. The two points
 * live in four double fields, and 0.0 means the point is not chosen. They are filled from search
 * dialog results (request codes 5000 and 5001), from the home and work shortcut buttons, or from a
 * device location fix. refreshData only queries the adapter once all four coordinates are positive
 * and a day key is set. onCreateView has to run init before onFragmentSelected, because clearUi
 * and getCurrentLocation use the designer, the days array and the locationHelper that init builds.
 */
package com.dorvolin.android.pages.subpages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.HowToGoAdapterDirections;
import com.dorvolin.android.controls.TimePickerDialogFixedNougatSpinner;
import com.dorvolin.android.designs.SubpagesHowtogoDesigner;
import com.dorvolin.android.domain.enums.SearchDialogFilter;
import com.dorvolin.android.domain.enums.SearchDialogType;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.google.android.gms.maps.model.LatLng;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.LocationHelper;
import com.lorbevel.business.helpers.ViewHelper;

import io.swagger.client.model.CampaignBannerRequest;

import java.util.Arrays;
import java.util.List;

public class HowToGoFragment extends EgoBaseFragment {
    /**
     * Localized labels for the day picker, kept in the same order as dayTypes; filled in init.
     */
    String[] days;
    SubpagesHowtogoDesigner designer;
    private HowToGoAdapterDirections howToGoAdapter;

    /**
     * 0.0 marks an unset coordinate; refreshData counts a coordinate as set only when it is
     * greater than zero.
     */
    private double startLat = 0.0;
    private double startLng = 0.0;
    private double endLat = 0.0;
    private double endLng = 0.0;

    /**
     * True while the start point comes from a device fix; refreshData then requests a new fix, and
     * any search dialog result sets it back to false.
     */
    private boolean isLocation = false;

    private LocationHelper locationHelper;
    private Color defaultColor;
    /**
     * day holds a dayTypes key for the adapter, type holds the enum name of the last search dialog
     * result, and time is "HH:mm" or empty when no time was picked.
     */
    private String day = "";
    private String type = "";
    private String time = "";
    /**
     * Keys sent to the adapter; they share indexes with days, so one index selects both the label
     * and the key.
     */
    private String[] dayTypes = new String[]{"today", "workday", "saturday", "sunday"};
    /**
     * Index of the chosen day option, sent to the adapter along with the key.
     */
    private int datePickerIndex = 0;

    /**
     * Host callback taken from the context in onAttach; onFragmentLoad uses it to hide the banner.
     */
    private CampaignBannerRequest.ChangeHCEMargin listener;

    public static HowToGoFragment newInstance() {
        HowToGoFragment fragment = new HowToGoFragment();
        return fragment;
    }

    @Override
    public void onFragmentSelected() {
        // Each time the page is shown, selections are reset and a location fix is requested to
        // prefill the start point.
        super.onFragmentSelected();
        this.getEgoBaseActivity().setHeader(getString(R.string.how_to_go_title));
        clearUi();
        getCurrentLocation();
    }


    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();
        // Hides the banner through the host, then shows or hides the home and work shortcuts
        // depending on saved favorites.
        listener.bannerVisible(false);
        refreshUI();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, the exception is swallowed and listener
        // stays null.
        try {
            listener = (CampaignBannerRequest.ChangeHCEMargin) context;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Zeroing all four coordinates keeps refreshData from querying until both points are chosen
     * again; labels return to the "choose" text and take the day label's current color.
     */
    void clearUi() {
        if (this.howToGoAdapter != null) {
            this.howToGoAdapter.clear();
        }
        endLng = 0.0;
        endLat = 0.0;
        startLng = 0.0;
        startLat = 0.0;
        designer.getTxtDay().setText(days[0]);
        day = dayTypes[0];
        designer.getImgFrom().setImageResource(0);
        designer.getImgTo().setImageResource(0);
        designer.getTxtTo().setText(getString(R.string.general_choose_text));
        designer.getTxtFrom().setText(getString(R.string.general_choose_text));
        designer.getTxtFrom().setTextColor(designer.getTxtDay().getCurrentTextColor());
        designer.getTxtTo().setTextColor(designer.getTxtDay().getCurrentTextColor());
        time = "";
        designer.getTxtTime().setText(getString(R.string.general_choose_text));
    }


    @Override
    public void onFragmentUnload() {
        super.onFragmentUnload();
        // Stops location updates when the page is unloaded; locationHelper is null if init never
        // created it.
        if (locationHelper != null)
            locationHelper.stopUpdates();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_howtogo, container, false);
        designer = new SubpagesHowtogoDesigner(null, view);

        init();

        return view;
    }

    void init() {
        // Built from string resources here, because clearUi and the day dialog index into this
        // array.
        days = new String[]{getString(R.string.today), getString(R.string.workday), getString(R.string.saturday), getString(R.string.sunday)};

        designer.getTxtDay().setText(days[0]);
        day = dayTypes[0];


        designer.getFrom().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //display search dialog
                FragmentContainerActivity.displaySearchDialog( HowToGoFragment.this, getString(R.string.how_to_go_start_title), SearchDialogFilter.SEARCH_FROM_AND_TO, 5000);
            }
        });

        designer.getTo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //display search dialog
                FragmentContainerActivity.displaySearchDialog( HowToGoFragment.this, getString(R.string.how_to_go_destination_title), SearchDialogFilter.SEARCH_FROM_AND_TO, 5001);
            }
        });


        designer.getDay().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getEgoBaseActivity());
                builder.setTitle(R.string.when);
                List<String> dayTypesList = Arrays.asList(dayTypes);
                // Preselects the current day; if day is not one of the keys, indexOf gives -1 and
                // no item is checked.
                int index = dayTypesList.indexOf(day);
                builder.setSingleChoiceItems(days, index, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Label, key and index are updated together so they stay aligned, then the
                        // route list is queried again.
                        designer.getTxtDay().setText(days[whichButton]);
                        day = dayTypes[whichButton];
                        datePickerIndex = whichButton;
                        dialog.dismiss();
                        refreshData();
                    }
                });

                builder.show();
            }
        });

        designer.getHome().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PropertyListModel propertyListModel = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
                if (propertyListModel != null && propertyListModel.home != null) {
                    // The shortcut fills the start point if it is unset and the destination
                    // otherwise; for example, after a location fix has set the start, tapping Home
                    // sets the destination to home.
                    if (startLat == 0.0 || startLng == 0.0) {
                        startLat = propertyListModel.home.lat;
                        startLng = propertyListModel.home.lng;
                        changeIconAndText(designer.getImgFrom(), designer.getTxtFrom(), SearchDialogType.HOME, "");
                    } else {
                        endLat = propertyListModel.home.lat;
                        endLng = propertyListModel.home.lng;
                        changeIconAndText(designer.getImgTo(), designer.getTxtTo(), SearchDialogType.HOME, "");
                    }


                    refreshData();
                }
            }
        });

        designer.getWork().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                PropertyListModel propertyListModel = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();

                if (propertyListModel != null) {
                    if (startLat == 0.0 || startLng == 0.0) {
                        startLat = propertyListModel.work.lat;
                        startLng = propertyListModel.work.lng;

                        changeIconAndText(designer.getImgFrom(), designer.getTxtFrom(), SearchDialogType.WORK, "");
                    } else {
                        endLat = propertyListModel.work.lat;
                        endLng = propertyListModel.work.lng;

                        changeIconAndText(designer.getImgTo(), designer.getTxtTo(), SearchDialogType.WORK, "");
                    }


                    refreshData();
                }

            }
        });

        designer.getTime().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The picker opens at 07:00 in 24-hour mode; a pick of 8 and 5 is stored as
                // "08:05" and triggers a new query.
                TimePickerDialogFixedNougatSpinner t2 = new TimePickerDialogFixedNougatSpinner(getEgoBaseActivity(),
                        android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                        (view, hourOfDay, minute) -> {
                            time = String.format("%02d:%02d", hourOfDay, minute);
                            designer.getTxtTime().setText(time);
                            refreshData();
                        }, 7, 0, true);
                t2.setTitle(getString(R.string.alarmdetail_pick_time));
                t2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                t2.show();

            }
        });


        howToGoAdapter = new HowToGoAdapterDirections(getEgoBaseActivity()) {
            @Override
            public void onDataLoaded() {

                // Shows the empty view when a load ends with no rows.
                boolean isEmpty = this.getCount() == 0;
                ViewHelper.toggle(designer.getEmpty(), isEmpty);
            }

            @Override
            public void onItemClicked(int position) {
                // An item click from the adapter and a row click on the list both lead to the same
                // detail page.
                goToRoute(position);
            }
        };
        designer.getListview().setAdapter(howToGoAdapter);
        designer.getListview().setClickable(true);
        designer.getListview().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        designer.getListview().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                goToRoute(position);
            }
        });


        // startLat is still 0.0 when init first runs, so the location helper is created on first
        // view creation.
        if (!(startLat > 0 && startLng > 0)) {
            locationHelper = new LocationHelper(getEgoBaseActivity());
        }
    }

    /**
     * Location callback that fills the start point with the "my location" label but does not query
     * routes; it returns early on a null fix or when the fragment is detached or the host is
     * finishing.
     */
    void getCurrentLocation() {
        locationHelper.getLocation(new LocationHelper.LocationResult() {
            @Override
            public void gotLocation(final Location location) {
                CommonHelper.log("HowToGoFragment gotLocation", location);

                if (location == null) return;
                LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                if (isDetached() || getEgoBaseActivity().isFinishing())
                    return;


                startLat = location.getLatitude();
                startLng = location.getLongitude();
                isLocation = true;


                changeIconAndText(designer.getImgFrom(), designer.getTxtFrom(), SearchDialogType.MY_LOCATION, "");
            }
        }, false);
    }

    /**
     * Same fix handling as the variant above, but it calls refreshData afterwards, so a route
     * query follows once the destination is also set.
     */
    void getCurrentLocation(final boolean isExternalSettings) {
        locationHelper.getLocation(new LocationHelper.LocationResult() {
            @Override
            public void gotLocation(final Location location) {
                CommonHelper.log("HowToGoFragment gotLocation", location);

                if (location == null) return;
                LatLng locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());

                if (isDetached() || getEgoBaseActivity().isFinishing())
                    return;


                startLat = location.getLatitude();
                startLng = location.getLongitude();
                isLocation = true;


                changeIconAndText(designer.getImgFrom(), designer.getTxtFrom(), SearchDialogType.MY_LOCATION, "");
                refreshData();
            }
        }, false);
    }

    void refreshUI() {
        PropertyListModel response = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();
        // Each shortcut is shown only when that favorite is saved.
        ViewHelper.toggle(designer.getHome(), response.home != null);
        ViewHelper.toggle(designer.getWork(), response.work != null);
    }

    void goToRoute(int index) {

        // Sends the route index, request code 8000 and the current From and To label texts to the
        // detail page.
        FragmentContainerActivity.displayHowToGoDetail(this, index, 8000, designer.getTxtFrom().getText().toString(), designer.getTxtTo().getText().toString());
    }

    /**
     * Sets the icon, text and highlight color of a From or To slot; label is used only for BUSSTOP
     * and ADDRESS, and any other type leaves the views unchanged.
     */
    void changeIconAndText(ImageView imageView, TextView textView, SearchDialogType type, String label) {
        if (type == SearchDialogType.HOME) {
            imageView.setImageResource(R.drawable.icn_home);
            textView.setText(R.string.my_home_title);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.newColor));
        } else if (type == SearchDialogType.WORK) {
            imageView.setImageResource(R.drawable.icn_work);
            textView.setText(R.string.my_office_title);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.newColor));
        } else if (type == SearchDialogType.MY_LOCATION) {
            imageView.setImageResource(R.drawable.icn_konumum);
            textView.setText(R.string.my_location_title);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.newColor));
        } else if (type == SearchDialogType.BUSSTOP) {
            imageView.setImageResource(R.drawable.pin_durak_new);
            textView.setText(label);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.newColor));
        } else if (type == SearchDialogType.ADDRESS) {
            imageView.setImageResource(R.drawable.icn_home);
            textView.setText(label);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.newColor));
        }
    }

    void refreshData() {
        // Only queries with both points set and a day key; for example, a set start point with
        // endLat still 0.0 does nothing.
        if (startLat > 0 && startLng > 0 && endLat > 0 && endLng > 0 && !TextUtils.isEmpty(day)) {
            if (isLocation) {
                // In location mode a new fix is requested, but that callback does not query, so
                // the query below uses the coordinates held now.
                getCurrentLocation();
            }
            this.howToGoAdapter.getHowtoGoDetail(startLat, startLng, endLat, endLng, day, time, type, datePickerIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonHelper.log("HowToGoFragment->onActivityResult: " + requestCode);
        // A dialog closed without data leaves all state untouched.
        if (data == null) return;
        this.isLocation = false;
        SearchDialogResult result = (SearchDialogResult) data.getExtras().getSerializable("result");
        if (result == null) {
            return;
        }

        CommonHelper.log("HowToGoFragment->onActivityResult->");
        if (requestCode == 5000) {
            startLat = result.item.lat;
            startLng = result.item.lng;

            // type is overwritten by whichever end was chosen last.
            type = result.type.name();
            changeIconAndText(designer.getImgFrom(), designer.getTxtFrom(), result.type, result.item.title);
        } else if (requestCode == 5001) {
            endLat = result.item.lat;
            endLng = result.item.lng;

            type = result.type.name();
            changeIconAndText(designer.getImgTo(), designer.getTxtTo(), result.type, result.item.title);
        }

        // Result code 9002 requests a fresh device fix, whose callback sets the start point and
        // then queries; any other code queries right away.
        if (resultCode == 9002) {
            getCurrentLocation(true);
        } else {
            refreshData();
        }
    }
}
