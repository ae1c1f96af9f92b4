/*
 * Shows a Google Map whose content is chosen by a MapAction string in the fragment arguments:
 * DEFAULT loads the stops in the visible area as the camera moves, STOP_DETAIL shows one stop and
 * its buses, LINE_DETAIL and SHOWBUSONMAP draw a line's stops, path and live buses, HOWTOGO_DETAIL
 * draws a stored route, and ADDRESS and POI pin one place. onCreate reads the arguments,
 * onCreateView wires the MapView and buttons, and onMapReady builds two cluster managers (stops,
 * then vehicles) before running the mode's loader. The shared flags isTrack, trackBus and
 * isBusStopClicked decide camera following and whether stop results are applied.
 */
package com.dorvolin.android.pages.subpages;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.model.Step;
import com.akexorcist.googledirection.model.TransitDetail;
import com.dorvolin.android.R;
import com.dorvolin.android.adapters.HowToGoAdapterDirections;
import com.dorvolin.android.designs.MapInfoBuslineDesigner;
import com.dorvolin.android.designs.MapInfoBusstopDesigner;
import com.dorvolin.android.designs.SubpagesMapDesigner;
import com.dorvolin.android.domain.enums.MapAction;
import com.dorvolin.android.domain.enums.MapItemType;
import com.dorvolin.android.domain.enums.SearchDialogType;
import com.dorvolin.android.domain.enums.VehicleType;
import com.dorvolin.android.domain.models.PropertyListModel;
import com.dorvolin.android.domain.results.SearchDialogResult;
import com.dorvolin.android.helpers.BannerEnum;
import com.dorvolin.android.helpers.EgoHelper;
import com.dorvolin.android.helpers.LocationHelper;
import com.dorvolin.android.helpers.ModelHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.MapItem;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.dorvolin.android.pages.base.responseCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.SensorHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.PermissionControl;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.model.CampaignBannerRequest;
import io.swagger.client.model.PoiLocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelvoRa.pallium.PalliumClient.model.BusStopLocation.BusStopLocationInfo;
import pelvoRa.pallium.PalliumClient.model.BusStopLocation.BusStops;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.Bus;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.BusStopInfo;
import pelvoRa.pallium.PalliumClient.model.GetBusline.GetBuslineInfo;
import pelvoRa.pallium.PalliumClient.model.GetBusline.LiveBuses;
import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoBusStop;
import pelvoRa.pallium.PalliumClient.model.LinePoints.LinePoints;
import pelvoRa.pallium.PalliumClient.model.LineStops.GetLineStops;
import pelvoRa.pallium.PalliumClient.model.LineStops.LineStops;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.Locations;
import pelvoRa.pallium.PalliumClient.network.Service;

/**
 * The fragment is itself the listener for cluster taps, cluster-item taps and their info-window
 * taps on both cluster managers, for map readiness, and for polyline taps, so the two cluster
 * managers report to the same handlers below.
 */
public class MapFragment extends EgoBaseFragment implements ClusterManager.OnClusterClickListener<MapItem>, ClusterManager.OnClusterInfoWindowClickListener<MapItem>, ClusterManager.OnClusterItemClickListener<MapItem>, ClusterManager.OnClusterItemInfoWindowClickListener<MapItem>, OnMapReadyCallback, GoogleMap.OnPolylineClickListener {
    /**
     * Builds a DEFAULT-mode fragment from an empty bundle, so onCreate finds the action key and
     * every other key falls back to 0 or null.
     */
    public static MapFragment newInstance() {
        return newInstance(new Bundle(), MapAction.DEFAULT);
    }

    /**
     * Uses the bundle as given. onCreate parses BUNDLE_MAP_ACTION with MapAction.valueOf, which
     * throws when the key is missing or names no constant, so the bundle should come from one of
     * the bundle builders below.
     */
    public static MapFragment newInstance(Bundle args) {
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the action as its toString text; onCreate turns it back with MapAction.valueOf, so
     * the two must agree for every action.
     */
    private static MapFragment newInstance(Bundle args, MapAction mapAction) {
        MapFragment fragment = new MapFragment();
        args.putString(BUNDLE_MAP_ACTION, mapAction.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The position is an index into the route list of the shared HowToGoAdapterDirections detail;
     * loadHowToGoDetail draws nothing when the list is shorter than position + 1.
     */
    public static MapFragment newInstanceHowToGo(int position) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_HOWTOGO_POSITION, position);
        return newInstance(args, MapAction.HOWTOGO_DETAIL);
    }

    /**
     * Returns only the argument bundle for STOP_DETAIL; the caller creates the fragment.
     * loadStopDetail builds the single stop marker and header from these values.
     */
    public static Bundle newInstanceStopDetail(int stopId, String stopName, double stopLat, double stopLng, String stopCode) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_STOP_ID, stopId);
        args.putString(BUNDLE_STOP_NAME, stopName);
        args.putDouble(BUNDLE_STOP_LAT, stopLat);
        args.putDouble(BUNDLE_STOP_LNG, stopLng);
        args.putString(BUNDLE_MAP_ACTION, MapAction.STOP_DETAIL.toString());
        args.putString(BUNDLE_STOP_CODE, stopCode);
        return args;
    }

    /**
     * Bundle for LINE_DETAIL. In that mode getBusLine adds every live bus of the line and does not
     * filter by the plate.
     */
    public static Bundle newInstanceBusLineDetail(int busLineId, String busLineName, String busLineCode, String busLinePlate) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_BUSLINE_ID, busLineId);
        args.putString(BUNDLE_BUSLINE_NAME, busLineName);
        args.putString(BUNDLE_BUSLINE_CODE, busLineCode);
        args.putString(BUNDLE_BUSLINE_PLATE, busLinePlate);
        args.putString(BUNDLE_MAP_ACTION, MapAction.LINE_DETAIL.toString());
        return args;
    }

    /**
     * Same keys as the line detail bundle but for SHOWBUSONMAP, where getBusLine keeps only the
     * bus whose plate, with spaces removed, matches, and runnableGetBusLine repeats the request
     * every 3000 ms.
     */
    public static Bundle newInstanceShowBusInMap(int busLineId, String busLineName, String busLineCode, String busLinePlate) {
        Bundle args = new Bundle();
        args.putInt(BUNDLE_BUSLINE_ID, busLineId);
        args.putString(BUNDLE_BUSLINE_NAME, busLineName);
        args.putString(BUNDLE_BUSLINE_CODE, busLineCode);
        args.putString(BUNDLE_BUSLINE_PLATE, busLinePlate);
        args.putString(BUNDLE_MAP_ACTION, MapAction.SHOWBUSONMAP.toString());
        return args;
    }

    /**
     * Carries only the action; ADDRESS and POI take their place data from StaticHelper instead of
     * the bundle.
     */
    public static Bundle newInstance(MapAction mapAction) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_MAP_ACTION, mapAction.toString());
        return args;
    }

    /**
     * Argument keys shared by the builders above and onCreate; a key written under one name and
     * read under another yields 0 or null.
     */
    public static final String BUNDLE_MAP_ACTION = "mapAction";

    public static final String BUNDLE_STOP_ID = "stopId";
    public static final String BUNDLE_STOP_NAME = "stopName";
    public static final String BUNDLE_STOP_LAT = "stopLat";
    public static final String BUNDLE_STOP_LNG = "stopLng";
    public static final String BUNDLE_STOP_CODE = "stopCode";

    /**
     * Key for the route index read into howToGoPosition.
     */
    public static final String BUNDLE_HOWTOGO_POSITION = "isHowToGoPosition";

    public static final String BUNDLE_BUSLINE_NAME = "busLineName";
    public static final String BUNDLE_BUSLINE_ID = "busLineId";
    public static final String BUNDLE_BUSLINE_CODE = "busLineCode";
    public static final String BUNDLE_BUSLINE_PLATE = "busLinePlate";


    /**
     * Kept across view recreation: onCreateView returns it when already set, so the map, listeners
     * and broadcast receiver are set up once per fragment instance.
     */
    View rootView;
    SubpagesMapDesigner designer;

    /**
     * Set by onClusterItemClick just before the map asks for an info window; MyInfoWindowAdapter
     * fills its layout from this item rather than from the marker it is given.
     */
    private MapItem clickedClusterItem;

    /**
     * Holds stop items: visible-area stops, the single stop of STOP_DETAIL and the line stops of
     * LINE_DETAIL and SHOWBUSONMAP.
     */
    private MyClusterManager<MapItem> mClusterManager;

    /**
     * Holds vehicle items: the buses of a stop from getBusStop and the live buses of a line from
     * getBusLine.
     */
    private MyClusterManager<MapItem> mClusterManager2;
    /**
     * Renderers are kept so their icon choice can read the fragment's zoom field and so the
     * loaders can call setShouldCluster on them.
     */
    private MyMapItemRenderer myMapItemRenderer;
    private MyMapItemRenderer myMapItemRenderer2;
    /**
     * Null until onMapReady; GoToLocation, loadBusStopsAndVehicles and the zoom and location
     * buttons expect it to be set.
     */
    private GoogleMap map;

    /**
     * Rotated by sensorHelperListener and moved by animateMarker whenever it is not null.
     */
    private Marker myCurrentLocation;
    /**
     * Created on demand by animateMarker; clearMap sets it back to null because map.clear removes
     * the circle from the map.
     */
    private Circle myCurrentLocationCircle;
    /**
     * Stays DEFAULT when the fragment has no arguments.
     */
    private MapAction mapAction = MapAction.DEFAULT;
    private int bundleStopId;
    /**
     * The "" start value only lasts until onCreate, where Bundle.getString returns null for a
     * missing key.
     */
    private String bundleStopName = "", bundleStopCode;
    private int bundleBusLineId;
    private String bundleBuslineName, bundleBuslineCode, bundleBuslinePlate;
    /**
     * While true, the next my-location change recentres the camera once and clears it,
     * animateMarker keeps the camera on the moving marker, and a developer camera animation in
     * DEFAULT reloads stops. Gestures and marker taps set it false; the location button and
     * permission grants set it true again.
     */
    private boolean isTrack = true;
    /**
     * Set when a marker is tapped so that loadBusStopsAndVehicles neither clears nor refetches
     * stops while the tapped stop is shown. It is cleared by map taps, gestures, the location
     * button and, one second after a stop response arrives while it is set.
     */
    private boolean isBusStopClicked = false;
    private double bundleStopLat, bundleStopLng;
    private int howToGoPosition;
    private int HowToGoInfoPosition = 0;
    private float mapAngle = 0.0F;

    /**
     * Set from the application's stored zoom in onFragmentLoad. If that has not run yet it is 0
     * when onMapReady's loaders use it; the map's 10.0 minimum zoom preference raises that, and
     * onFragmentLoad, called at the end of onMapReady, reapplies the stored value.
     */
    private int defaultZoom;

    /**
     * The banner web view; callBannerService loads it and onFragmentLoad may hide it in
     * SHOWBUSONMAP.
     */
    private WebView bannerWv;

    /**
     * Started by locationRequest and stopped in onFragmentUnload; it reports through
     * locationResult.
     */
    LocationHelper locationHelper;
    /**
     * Started in onFragmentLoad with sensorHelperListener and stopped in onFragmentUnload or when
     * a null location arrives.
     */
    SensorHelper sensorHelper;

    /**
     * Receives fixes from locationHelper; a null fix stops the compass updates from sensorHelper.
     */
    LocationHelper.LocationResult locationResult = new LocationHelper.LocationResult() {
        @Override
        public void gotLocation(Location location) {
            if (location == null) {
                sensorHelper.stop();
                return;
            }
            new LatLng(location.getLatitude(), location.getLongitude());
        }
    };

    /**
     * Turns the own-location marker to azimuth + 180 degrees; an azimuth of 90 gives a marker
     * rotation of 270.
     */
    SensorHelper.SensorHelperListener sensorHelperListener = new SensorHelper.SensorHelperListener() {
        @Override
        public void onChanged(float azimuth, float pitch, float roll) {
            if (myCurrentLocation != null) {
                myCurrentLocation.setRotation(azimuth + 180.0F);
            }
        }
    };

    /**
     * Reads every key whatever the mode, so values that a mode's bundle lacks become 0 or null;
     * then creates the location and sensor helpers that onFragmentLoad and locationRequest use.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // MapAction.valueOf throws when the key is absent or holds no constant name, so any
            // argument bundle must contain a valid action.
            mapAction = MapAction.valueOf(getArguments().getString(BUNDLE_MAP_ACTION));
            bundleStopId = getArguments().getInt(BUNDLE_STOP_ID);
            bundleStopName = getArguments().getString(BUNDLE_STOP_NAME);
            bundleStopLat = getArguments().getDouble(BUNDLE_STOP_LAT);
            bundleStopLng = getArguments().getDouble(BUNDLE_STOP_LNG);
            bundleStopCode = getArguments().getString(BUNDLE_STOP_CODE);

            bundleBusLineId = getArguments().getInt(BUNDLE_BUSLINE_ID);
            bundleBuslineName = getArguments().getString(BUNDLE_BUSLINE_NAME);
            bundleBuslineCode = getArguments().getString(BUNDLE_BUSLINE_CODE);
            bundleBuslinePlate = getArguments().getString(BUNDLE_BUSLINE_PLATE);
            howToGoPosition = getArguments().getInt(BUNDLE_HOWTOGO_POSITION);


        }


        locationHelper = new LocationHelper(getEgoBaseActivity(), locationResult);
        sensorHelper = new SensorHelper(getEgoBaseActivity());

        // The map is only set here if onMapReady has already run on this instance; the permission
        // result then enables the my-location layer and arms isTrack.
        if (map != null) {
            getEgoBaseActivity().CheckPermission(new PermissionControl(Manifest.permission.ACCESS_FINE_LOCATION) {
                @Override
                public void OnResult(boolean Result) {
                    super.OnResult(Result);
                    if (!Result) {
                        return;
                    }
                    isTrack = true;
                    map.setMyLocationEnabled(true);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the cached view skips re-inflating and re-registering everything below, so the
        // one MapView and its listeners survive view recreation.
        if (rootView != null)
            return rootView;


        rootView = inflater.inflate(R.layout.subpages_map, container, false);
        designer = new SubpagesMapDesigner(getActivity(), rootView);

        // A MapView must be given the host's lifecycle calls; onCreate and onResume are forwarded
        // here and the overrides below forward onResume, onPause, onDestroy and onLowMemory.
        designer.getMapView().onCreate(savedInstanceState);
        designer.getMapView().onResume();
        // Starts a favourites download if the helper has none; its callback only logs, so
        // favourite pins appear on a later addFavoritesOnMap call.
        getFavoriteData();


        try {
            // Initialises the Maps SDK so CameraUpdateFactory and BitmapDescriptorFactory can be
            // used; a failure is only printed and setup continues.
            MapsInitializer.initialize(getActivity().getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Map setup continues in onMapReady once the GoogleMap is available.
        designer.getMapView().getMapAsync(this);

        designer.getSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentContainerActivity.displayPage(getEgoBaseActivity(), 2);
            }
        });

        designer.getPlus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the zoom by half a level, for example from 14.0 to 14.5; the minus button
                // below steps down the same amount.
                map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom + .5f));
            }
        });

        designer.getMinus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                map.animateCamera(CameraUpdateFactory.zoomTo(map.getCameraPosition().zoom - .5f));
            }
        });

        designer.getMylocation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing the stop selection lets stops reload again. locationRequest starts
                // LocationHelper after a permission check, and the camera jumps to the map's own
                // current fix at defaultZoom, or a two-second error message is shown when the
                // layer is off or has no fix yet.
                isBusStopClicked = false;
                locationRequest();
                if (map.isMyLocationEnabled()) {
                    if (map.getMyLocation() == null) {
                        showMapError(getString(R.string.location_not_found_warning));
                        return;
                    }
                    LatLng latLng = new LatLng(map.getMyLocation().getLatitude(), map.getMyLocation().getLongitude());
                    GoToLocation(latLng, defaultZoom);
                    isTrack = true;
                } else {
                    showMapError(getString(R.string.location_not_found_warning));
                }
            }
        });

        designer.getLoad1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clearMap also removes favourite pins, routes and lines, so only the visible-area
                // stops come back after the reload.
                clearMap();
                loadBusStopsAndVehicles();
            }
        });

        designer.getResetMap().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMap();
            }
        });

        // The search area is only offered on the plain map; every detail mode hides it.
        if (mapAction != MapAction.DEFAULT) {
            designer.getSearchArea().setVisibility(View.GONE);
        }

        // Hidden by default; loadStopDetail and loadBusLineDetail show it again with their own
        // refresh handlers.
        designer.getRefresh().setVisibility(View.GONE);

        bannerWv = this.rootView.findViewById(R.id.bannerWv);
        callBannerService();

        // Registered once per instance because onCreateView returns early on reuse; onDestroy
        // unregisters it.
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).registerReceiver(mMessageReceiver, new IntentFilter("load_banner"));


        return rootView;
    }

    /**
     * Reloads the banner when the message extra equals "load_banner"; callBannerService itself
     * only requests a banner in DEFAULT mode.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            if (message.equals("load_banner"))
                callBannerService();
            Log.d("receiver", "Got message: " + message);
        }
    };

    /**
     * Runs on each load of the page and again at the end of onMapReady, redrawing favourites,
     * applying the stored zoom to the current camera target, starting compass updates and updating
     * banner visibility.
     */
    @Override
    public void onFragmentLoad() {
        super.onFragmentLoad();

        // The stop, line and bus pages keep the header their load set.
        if (mapAction != MapAction.HOWTOGO_DETAIL && mapAction != MapAction.STOP_DETAIL
                && mapAction != MapAction.LINE_DETAIL && mapAction != MapAction.SHOWBUSONMAP)
            getEgoBaseActivity().setHeader("Ankara", "Kart", "");
        // Does nothing before the map is ready; the call from onMapReady then draws the pins.
        addFavoritesOnMap();
        defaultZoom = getEgoApplication().getZoomValue();
        if (map != null) {
            if (map.getCameraPosition().target != null) {
                // Keeps the current target and applies defaultZoom, which also resets bearing and
                // tilt because GoToLocation builds a fresh camera position.
                GoToLocation(map.getCameraPosition().target, defaultZoom);
            }
        }
        if (sensorHelper != null) {
            sensorHelper.start(sensorHelperListener);
        }
        // When the shared banner request has succeeded, an attached activity implementing
        // ChangeHCEMargin is told the banner is visible; without such a listener the web view is
        // hidden in SHOWBUSONMAP.
        if (EgoBaseFragment.IS_BANNER_REQ_SUCCESS) {
            if (listener != null) {
                listener.bannerVisible(true);
            } else if (mapAction == MapAction.SHOWBUSONMAP) {
                bannerWv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFragmentUnload() {
        // Stopping both helpers ends location and compass work while the page is not shown;
        // onFragmentLoad restarts only the compass.
        super.onFragmentUnload();
        if (locationHelper != null) {
            locationHelper.stop();
        }
        if (sensorHelper != null) {
            sensorHelper.stop();
        }
    }


    /*
     * Event Handling
     */

    @Override
    public void onResume() {
        super.onResume();
        designer.getMapView().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        designer.getMapView().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering the receiver and removing runnableGetBusLine ends the three-second bus
        // polling of SHOWBUSONMAP together with the fragment.
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).unregisterReceiver(mMessageReceiver);
        getEgoBaseActivity().getMainHandler().removeCallbacks(runnableGetBusLine);
        designer.getMapView().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        designer.getMapView().onLowMemory();
    }

    @Override
    public void onFragmentSelected() {
        super.onFragmentSelected();
    }


    /**
     * Stays null when the host activity does not implement ChangeHCEMargin, because onAttach
     * ignores the ClassCastException.
     */
    private CampaignBannerRequest.ChangeHCEMargin listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            listener = (CampaignBannerRequest.ChangeHCEMargin) activity;
        } catch (ClassCastException e) {
        }
    }

    /**
     * Only the plain map requests a banner; the callback adds nothing to the base behaviour.
     */
    private void callBannerService() {
        if (mapAction == MapAction.DEFAULT) {
            callBannerCampainDirectLink(bannerWv, BannerEnum.Map.toString(), new responseCallback() {
                @Override
                public void onResult(boolean result) {
                    super.onResult(result);
                }
            });
        }
    }


    /**
     * After the fine-location permission is granted, registers GPS updates with no minimum time or
     * distance; each fix animates the camera to zoom 17 and a null fix shows a toast instead.
     */
    void navigateCurrentLocation() {

        final LocationManager locationManager = (LocationManager) getEgoBaseActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        // Define a listener that responds to location updates
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {

                if (location == null) {
                    Toast.makeText(getEgoBaseActivity(), R.string.location_not_found_warning, Toast.LENGTH_SHORT).show();
                    return;
                }

                LatLng latLng = new LatLng(location.getLatitude(),
                        location.getLongitude());


                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(latLng).zoom(17).build();
                map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }
        };

        getEgoBaseActivity().CheckPermission(new PermissionControl(Manifest.permission.ACCESS_FINE_LOCATION) {
            @Override
            public void OnResult(boolean Result) {
                if (!Result) {
                    return;
                }
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
                        locationListener);
            }
        });


    }

    /**
     * Asks the favourite helper to download favourites if it has not yet; the result is only
     * logged.
     */
    public void getFavoriteData() {

        getEgoBaseActivity().getFavoriteHelper().downloadFavoritesIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                CommonHelper.log("");
            }
        });

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The listeners are installed before the mode loader runs, and onFragmentLoad is called
        // last so favourites and the stored zoom apply to the ready map.
        this.map = googleMap;

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Tapping empty map releases the stop selection so the next camera move reloads
                // stops.
                isBusStopClicked = false;
            }
        });


        // Zoom cannot go below 10; as loadBusStopsAndVehicles needs more than 11.5, zooms from 10
        // to 11.5 show no stops.
        map.setMinZoomPreference(10.0f);
        getEgoBaseActivity().CheckPermission(new PermissionControl(Manifest.permission.ACCESS_FINE_LOCATION) {
            @Override
            public void OnResult(boolean Result) {
                super.OnResult(Result);
                if (!Result) {
                    return;
                }
                // setMyLocationEnabled throws a SecurityException without a location permission,
                // so the call is skipped when neither fine nor coarse location is granted.
                isTrack = true;
                // Access to the location has been granted to the app.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                map.setMyLocationEnabled(true);
            }
        });

        map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

                // Recentres only once per arming of isTrack: the flag is cleared first, so later
                // fixes leave the camera alone until something sets it again.
                if (isTrack) {
                    isTrack = false;

                    try {
                        // A fix that reports a bearing with an accuracy radius of 15 m or more
                        // turns the camera to that bearing; otherwise the current bearing is kept.
                        // The 1 ms duration makes the move almost instant, and any exception, such
                        // as from a null location, is only printed.
                        if (location.hasBearing() && location.getAccuracy() >= 15) {

                            float bearing = location.getBearing();
                            CommonHelper.log("bearing", bearing);
                            CameraPosition currentPlace = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), defaultZoom, 0f, bearing);
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace), 1, null);
                        } else {

                            CameraPosition currentPlace = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), defaultZoom, 0f, map.getCameraPosition().bearing);
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(currentPlace), 1, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }
            }
        });


        if (mapAction == MapAction.DEFAULT) {
            // The plain map starts at EgoHelper.AnkaraCenter; detail modes position the camera in
            // their loaders.
            GoToLocation(EgoHelper.AnkaraCenter, defaultZoom);

        }

        // One MyMarkerManager is shared by both cluster managers and also set as the map's
        // marker-click, info-window and info-window-click handler, so each event is passed on to
        // whichever marker collection owns the marker.
        MyMarkerManager markerManager = new MyMarkerManager(map);
        // One adapter serves both collections because it reads clickedClusterItem instead of the
        // marker.
        final MyInfoWindowAdapter windowAdapter = new MyInfoWindowAdapter();

        // Stop manager: renderer, info window adapter and all four tap callbacks are wired to this
        // fragment.
        mClusterManager = new MyClusterManager<MapItem>(getContext(), map, markerManager);
        myMapItemRenderer = new MyMapItemRenderer(getContext(), map, mClusterManager);
        mClusterManager.setRenderer(myMapItemRenderer);
        mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(windowAdapter);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        // Vehicle manager, wired exactly like the stop manager so taps on buses reach the same
        // handlers.
        mClusterManager2 = new MyClusterManager<MapItem>(getContext(), map, markerManager);
        myMapItemRenderer2 = new MyMapItemRenderer(getContext(), map, mClusterManager2);
        mClusterManager2.setRenderer(myMapItemRenderer2);
        mClusterManager2.getMarkerCollection().setOnInfoWindowAdapter(windowAdapter);
        mClusterManager2.setOnClusterClickListener(this);
        mClusterManager2.setOnClusterInfoWindowClickListener(this);
        mClusterManager2.setOnClusterItemClickListener(this);
        mClusterManager2.setOnClusterItemInfoWindowClickListener(this);

        UiSettings uis = map.getUiSettings();
        // The map's own zoom, location and toolbar controls are off; the layout's plus, minus and
        // location buttons do those jobs.
        uis.setZoomControlsEnabled(false);
        uis.setMyLocationButtonEnabled(false);
        uis.setMapToolbarEnabled(false);
        uis.setRotateGesturesEnabled(true);

        map.setOnMarkerClickListener(markerManager);
        // Both cluster managers re-cluster on every idle. In DEFAULT, stops reload only when the
        // zoom differs from the previous idle; lastZoom starts at 0, which the 10.0 minimum never
        // equals, so the first idle always reloads.
        map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            private float lastZoom = 0;

            @Override
            public void onCameraIdle() {
                CommonHelper.log("Camera Zoom", map.getCameraPosition().zoom);
                mClusterManager.onCameraIdle();
                mClusterManager2.onCameraIdle();
                if (mapAction == MapAction.DEFAULT && lastZoom != map.getCameraPosition().zoom) {
                    loadBusStopsAndVehicles();
                }
                lastZoom = map.getCameraPosition().zoom;
            }
        });

        // A user gesture ends user and bus tracking and the stop selection. In DEFAULT a gesture
        // reloads stops; a developer animation reloads only while tracking is armed.
        map.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    isTrack = false;
                    trackBus = false;
                    isBusStopClicked = false;
                    CommonHelper.log("onCameraMoveStarted", "REASON_GESTURE");
                } else if (i == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
                    CommonHelper.log("onCameraMoveStarted", "REASON_API_ANIMATION");
                } else if (i == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    CommonHelper.log("onCameraMoveStarted", "REASON_DEVELOPER_ANIMATION");
                }

                // A reload at move start queries the region visible before the move; the idle
                // listener reloads again only if the zoom changed.
                if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    if (mapAction == MapAction.DEFAULT) {
                        loadBusStopsAndVehicles();

                    }
                } else if (i == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
                    if (mapAction == MapAction.DEFAULT && isTrack) {
                        loadBusStopsAndVehicles();
                    }
                }
            }
        });

        // Map-level info-window and click events are routed through markerManager to the
        // collection owning the marker.
        map.setInfoWindowAdapter(markerManager);
        map.setOnInfoWindowClickListener(markerManager);


        // Tapped lines are reported to onPolylineClick.
        googleMap.setOnPolylineClickListener(this);

        // Items are drawn one marker each, as shouldRenderAsCluster in the renderer returns false.
        myMapItemRenderer.setShouldCluster(false);
        myMapItemRenderer2.setShouldCluster(false);

        // Each detail mode clears isTrack so the first location fix does not pull the camera away
        // from the content it shows; LINE_DETAIL and SHOWBUSONMAP also hide the location button
        // and share one loader.
        if (mapAction == MapAction.DEFAULT) {
            loadBusStopsAndVehicles();
        } else if (mapAction == MapAction.STOP_DETAIL) {
            isTrack = false;
            loadStopDetail();
        } else if (mapAction == MapAction.LINE_DETAIL) {
            isTrack = false;
            designer.getMylocation().setVisibility(View.GONE);
            loadBusLineDetail();
        } else if (mapAction == MapAction.HOWTOGO_DETAIL) {
            isTrack = false;
            loadHowToGoDetail();
        } else if (mapAction == MapAction.ADDRESS) {
            isTrack = false;
            loadAddress();
        } else if (mapAction == MapAction.POI) {
            isTrack = false;
            loadPoi();
        } else if (mapAction == MapAction.SHOWBUSONMAP) {
            isTrack = false;
            designer.getMylocation().setVisibility(View.GONE);
            loadBusLineDetail();
        }
        onFragmentLoad();
    }

    /**
     * Last bus-step lookup result in loadHowToGoDetail; each successful response overwrites it.
     */
    HowToGoBusStop busStop;
    /**
     * Copy of the camera zoom taken by loadBusStopsAndVehicles and read by the renderer: at 12.4
     * items show as red points, at 13 or more with their own icon. Detail modes that never call
     * the loader keep 14.
     */
    private float zoom = 14f;

    /**
     * End point of the last drawn bus step. A bus step is looked up only when its start latitude
     * and its start longitude both differ from this point; loadHowToGoDetail resets it to 0, 0.
     */
    LatLng lastLocation2 = new LatLng(0, 0);

    /**
     * Draws route number howToGoPosition from the shared HowToGoAdapterDirections detail. It
     * returns without drawing when the detail, its data or its route list is null, or when the
     * list has no entry at howToGoPosition. Only the first leg is used.
     */
    void loadHowToGoDetail() {


        // Static holder filled elsewhere by HowToGoAdapterDirections; this method reads its route
        // list and writes the stop lists into it.
        HowToGoAdapterDirections.HowToGoDetailData how2GotData = HowToGoAdapterDirections.getHow2GoDetail();

        if (how2GotData == null || how2GotData.how2GoData == null
                || how2GotData.how2GoData.getRouteList() == null
                || how2GotData.how2GoData.getRouteList().size() <= howToGoPosition)
            return;


        // Both stop lists are replaced on each call and filled by the lookup responses, so the
        // holder only carries the stops of the route being drawn.
        how2GotData.busStop = new ArrayList<>();
        how2GotData.subwayStop = new ArrayList<>();
        // Only the start and destination go into this list, so the final camera fit covers those
        // two points and not the whole route.
        List<LatLng> stopLatLngs = new ArrayList<>();

        LatLng startLatLng = new LatLng(how2GotData.startLatitude, how2GotData.startLongitude);
        LatLng destinationLatLng = new LatLng(how2GotData.destinationLatitude, how2GotData.destinationLongitude);

        stopLatLngs.add(startLatLng);
        stopLatLngs.add(destinationLatLng);
        LatLng lastLocation = new LatLng(0, 0);
        lastLocation2 = new LatLng(0, 0);


        Route route = how2GotData.how2GoData.getRouteList().get(howToGoPosition);
        // Walks the steps of the first leg: walking steps become dotted blue lines, subway steps
        // red-orange lines and other transit steps blue lines. Transit lines are drawn only after
        // their stop lookup succeeds, and steps that are neither walking nor transit draw nothing.
        for (int i = 0; i < route.getLegList().get(0).getStepList().size(); i++) {
            final Step step = route.getLegList().get(0).getStepList().get(i);

            if (step.getTravelMode().equals(VehicleType.WALKING.toString())) {

                PolylineOptions options = new PolylineOptions();
                options.color(ContextCompat.getColor(getEgoBaseActivity(), R.color.coolBlue));
                options.addAll(step.getPolyline().getPointList());
                Polyline polyline = map.addPolyline(options);
                // Dot followed by a 20-pixel gap, repeated along the walking path.
                polyline.setPattern(Arrays.asList(new Dot(), new Gap(20)));

            } else if (step.getTransitDetail() != null) {

                // Created per step and captured by the callback, so each transit line is added
                // only when its own response arrives; a failed or null lookup leaves that step
                // undrawn.
                final PolylineOptions polyoptions = new PolylineOptions();
                if (step.getTransitDetail().getLine().getVehicle().getType().equals(VehicleType.SUBWAY.toString())) {
                    TransitDetail detail = step.getTransitDetail();
                    // Names pass through blankIfNull so the request gets empty text instead of
                    // null; coordinates are sent as the directions step gives them.
                    Service.service.getHowToGoBusStopInfo(blankIfNull(detail.getLine().getShortName()), blankIfNull(detail.getDepartureStopPoint().getName()), detail.getDepartureStopPoint().getLocation().getLatitude(),
                            detail.getDepartureStopPoint().getLocation().getLongitude(), blankIfNull(detail.getArrivalStopPoint().getName()), detail.getArrivalStopPoint().getLocation().getLatitude(),
                            detail.getArrivalStopPoint().getLocation().getLongitude(), new Service.BaseCallBack<HowToGoBusStop>() {
                                @Override
                                public void onSuccessResponse(HowToGoBusStop responseObject) {
                                    if (responseObject != null) {
                                        // Each successful subway lookup is appended to the shared
                                        // holder, so its order follows response arrival.
                                        how2GotData.subwayStop.add(responseObject);
                                        MapItem mapItemDepartureStopPoint = new MapItem(MapItemType.METRO,
                                                step.getStartLocation().getCoordination().latitude,
                                                step.getStartLocation().getCoordination().longitude,
                                                responseObject.getDepartureStopName(), responseObject.getDepartureStopCode(), responseObject.getDepartureStopId());

                                        MapItem mapItemArrivelStopPoint = new MapItem(MapItemType.METRO,
                                                step.getEndLocation().getCoordination().latitude,
                                                step.getEndLocation().getCoordination().longitude,
                                                responseObject.getArrivalStopName(), responseObject.getArrivalStopCode(), responseObject.getArrivalStopId());

                                        polyoptions.color(ContextCompat.getColor(getEgoBaseActivity(), R.color.redOrange));
                                        polyoptions.addAll(step.getPolyline().getPointList());
                                        Polyline polyline = map.addPolyline(polyoptions);

                                        polyline.setClickable(true);
                                    }

                                    CommonHelper.log("getHowToGoBusStop null");


                                }

                                @Override
                                public void onError(String message) {
                                    CommonHelper.log("getHowToGoBusStop error");

                                }
                            });
                } else {
                    // The lookup is skipped when the step starts at the stored end of the previous
                    // bus step in both latitude and longitude.
                    if (lastLocation2.latitude != step.getStartLocation().getLatitude() && lastLocation2.longitude != step.getStartLocation().getLongitude()) {
                        // rengi orejinal olarak ayarlıyoruz
                        TransitDetail detail = step.getTransitDetail();
                        Service.service.getHowToGoBusStopInfo(blankIfNull(detail.getLine().getShortName()), blankIfNull(detail.getDepartureStopPoint().getName()), detail.getDepartureStopPoint().getLocation().getLatitude(),
                                detail.getDepartureStopPoint().getLocation().getLongitude(), blankIfNull(detail.getArrivalStopPoint().getName()), detail.getArrivalStopPoint().getLocation().getLatitude(),
                                detail.getArrivalStopPoint().getLocation().getLongitude(), new Service.BaseCallBack<HowToGoBusStop>() {
                                    @Override
                                    public void onSuccessResponse(HowToGoBusStop responseObject) {

                                        CommonHelper.log("getHowToGoBusStopInfo", responseObject);

                                        busStop = responseObject;
                                        if (busStop != null) {

                                            // Appended to the holder's bus stop list in response
                                            // order.
                                            how2GotData.busStop.add(busStop);
                                            MapItem mapItemDepartureStopPoint = new MapItem(MapItemType.BUSSTOP,
                                                    step.getStartLocation().getCoordination().latitude,
                                                    step.getStartLocation().getCoordination().longitude,
                                                    busStop.getDepartureStopName(), busStop.getDepartureStopCode(), busStop.getDepartureStopId());
                                            MapItem mapItemArrivelStopPoint = new MapItem(MapItemType.BUSSTOP,
                                                    step.getEndLocation().getCoordination().latitude,
                                                    step.getEndLocation().getCoordination().longitude,
                                                    busStop.getArrivalStopName(), busStop.getArrivalStopCode(), busStop.getArrivalStopId());

                                            polyoptions.color(ContextCompat.getColor(getEgoBaseActivity(), R.color.coolBlue));
                                            // Recorded before the line is drawn so the next bus
                                            // step can be compared with this end point.
                                            lastLocation2 = new LatLng(step.getEndLocation().getLatitude(), step.getEndLocation().getLongitude());
                                            polyoptions.addAll(step.getPolyline().getPointList());

                                            Polyline polyline = map.addPolyline(polyoptions);

                                            polyline.setClickable(true);
                                        }

                                    }

                                    @Override
                                    public void onError(String message) {
                                        CommonHelper.log("getHowToGoBusStopInfo Error");

                                    }
                                });
                    }

                }
            }

        }

        // Start and destination pins go straight onto the map, outside both cluster managers, so
        // clearing cluster items keeps them while clearMap's map.clear removes them.
        map.addMarker(new MarkerOptions()
                .position(startLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_start)));

        map.addMarker(new MarkerOptions()
                .position(destinationLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_stop)));
        // Re-renders the stop manager after the pins are placed.
        mClusterManager.cluster();
        // The list holds the start and destination here, so the camera is fitted to those two
        // points once the view is laid out.
        if (stopLatLngs.size() > 0)
            GoToLocation2(stopLatLngs.toArray(new LatLng[stopLatLngs.size()]));


    }

    /**
     * Empties the map: stop and bus clusters, favourite pins and any drawn route. A later
     * onFragmentLoad draws the favourites again.
     */
    void clearMap() {
        // Before onMapReady there is nothing to clear and the cluster managers do not exist yet.
        if (map == null)
            return;
        map.clear();
        // map.clear has already removed these markers, so the list is emptied to match.
        favoriteMarkers.clear();
        // Lets animateMarker create a new accuracy circle on its next update.
        myCurrentLocationCircle = null;
        mClusterManager.clearItems();
        mClusterManager2.clearItems();
        // Re-clustering makes the renderers drop the markers of the removed items.
        mClusterManager.cluster();
        mClusterManager2.cluster();
    }

    /**
     * Last visible-area stop response; replaced by every response accepted while no stop is
     * selected.
     */
    BusStopLocationInfo busStopLocationInfo;

    /**
     * Turns null into an empty string for request parameters; any other value is returned
     * unchanged.
     */
    public static String blankIfNull(String value) {

        if (value == null)
            return "";
        return value;
    }

    /**
     * Refreshes the stop markers for the visible area. At zoom 11.5 or below only the stop items
     * are cleared, so 11.5 shows no stops and 11.6 queries; vehicle items are left alone in that
     * case.
     */
    public void loadBusStopsAndVehicles() {
        // Stored before any items are added so the renderer picks red points or full icons for
        // this batch.
        zoom = map.getCameraPosition().zoom;
        if (map.getCameraPosition().zoom <= 11.5) {
            mClusterManager.clearItems();
            mClusterManager.cluster();
            return;
        }


        // While a stop is selected the current markers stay and no request is sent.
        if (!isBusStopClicked) {
            mClusterManager.clearItems();
            mClusterManager2.clearItems();


            // The four corners of the visible region are sent as text, covering a rotated or
            // tilted view as well as a plain one.
            VisibleRegion vr = map.getProjection().getVisibleRegion();

            CommonHelper.log("getBusStopLocationInfo", String.valueOf(vr.farLeft.latitude), String.valueOf(vr.farLeft.longitude), String.valueOf(vr.farRight.latitude), String.valueOf(vr.farRight.longitude), String.valueOf(vr.nearLeft.latitude), String.valueOf(vr.nearLeft.longitude), String.valueOf(vr.nearRight.latitude), String.valueOf(vr.nearRight.longitude));


            Service.service.getBusStopLocationInfo(String.valueOf(vr.farLeft.latitude), String.valueOf(vr.farLeft.longitude), String.valueOf(vr.farRight.latitude), String.valueOf(vr.farRight.longitude), String.valueOf(vr.nearLeft.latitude), String.valueOf(vr.nearLeft.longitude), String.valueOf(vr.nearRight.latitude), String.valueOf(vr.nearRight.longitude), "3", new Service.BaseCallBack<BusStopLocationInfo>() {
                @Override
                public void onSuccessResponse(BusStopLocationInfo responseObject) {
                    // A response that arrives after a marker was tapped is dropped, and the
                    // selection is released one second later so the next camera move reloads
                    // stops.
                    if (!isBusStopClicked) {
                        busStopLocationInfo = responseObject;
                        if (busStopLocationInfo != null && busStopLocationInfo.getBusStopses() != null) {
                            CommonHelper.log("getBusStopLocationInfo response", busStopLocationInfo);

                            CommonHelper.log("getBusStopLocationInfo response size", busStopLocationInfo.getBusStopses().size());
                            ArrayList<BusStops> ss = busStopLocationInfo.getBusStopses();

                            // Each returned stop becomes one item in the stop manager, then
                            // cluster redraws the markers.
                            for (int j = 0; j < ss.size(); j++) {

                                MapItem mapItem = new MapItem(ss.get(j));
                                mClusterManager.addItem(mapItem);
                            }

                            mClusterManager.cluster();
                            Log.i("ONKA", "busStopses.size: " + ss.size());
                        }
                    } else {
                        getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isBusStopClicked = false;
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onError(String message) {
                    CommonHelper.error("getBusStopLocationInfo error", message);
                }
            });
        }

    }

    /**
     * Shows one stop from the bundle values: sets the header, adds the stop item, wires the
     * refresh button to reload the buses serving the stop, runs that load at once and moves the
     * camera to the stop.
     */
    public void loadStopDetail() {

        getEgoBaseActivity().setHeader(bundleStopName, "", getString(R.string.station_title));

        myMapItemRenderer.setShouldCluster(false);
        myMapItemRenderer2.setShouldCluster(false);

        // A BusStops is rebuilt from the bundle so the stop renders through the same MapItem
        // constructor as visible-area stops; the int id is stored as text.
        BusStops busStops = new BusStops();
        busStops.setName(bundleStopName);
        busStops.setIds("" + bundleStopId);
        Locations locations = new Locations();
        locations.setLatitude(bundleStopLat);
        locations.setLongitude(bundleStopLng);
        busStops.setLocations(locations);
        busStops.setBusStopCode(bundleStopCode);

        MapItem mapItem = new MapItem(busStops);
        mClusterManager.addItem(mapItem);
        mClusterManager.cluster();

        // busstop bus
        final View.OnClickListener runnable = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is hidden on every path of the callback below.
                getEgoBaseActivity().showProgressDialog();
                CommonHelper.log("getBusStop", bundleStopId, "3");
                Service.service.getBusStop(bundleStopId, "3", new Service.BaseCallBack<BusStopInfo>() {
                    @Override
                    public void onSuccessResponse(BusStopInfo responseObject) {
                        // A response without a bus list is treated like an error: an alert is
                        // shown and the activity is finished.
                        if (responseObject != null && responseObject.getBus() != null) {
                            CommonHelper.log("getBusStop response: ", responseObject);
                            // Old buses are removed first, so each refresh replaces the set rather
                            // than adding to it.
                            mClusterManager2.clearItems();
                            for (int j = 0; j < responseObject.getBus().size(); j++) {
                                Bus ses = responseObject.getBus().get(j);
                                MapItem mapItem = new MapItem(ses);
                                mClusterManager2.addItem(mapItem);
                            }
                            mClusterManager2.cluster();
                            getEgoBaseActivity().hideProgressDialog();

                        } else {
                            getEgoBaseActivity().alert(getString(R.string.nullbusstop));
                            getEgoBaseActivity().hideProgressDialog();
                            getEgoBaseActivity().finish();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        CommonHelper.error("getBusStop error: ", message);
                        getEgoBaseActivity().alert(message);
                        getEgoBaseActivity().hideProgressDialog();
                        getEgoBaseActivity().finish();
                    }
                });

            }
        };
        designer.getRefresh().setVisibility(View.VISIBLE);
        designer.getRefresh().setOnClickListener(runnable);
        // The first load runs immediately; the listener ignores its view argument, so null is
        // passed.
        runnable.onClick(null);

        // Moves synchronously, before the bus response arrives.
        GoToLocation(new LatLng(bundleStopLat, bundleStopLng), defaultZoom);
    }

    /**
     * Fetches a line's live buses and handles them by mode: LINE_DETAIL shows all of them,
     * SHOWBUSONMAP keeps one bus marker matched by plate and moves it on each poll, and any other
     * mode adds only an exact plate match.
     */
    public void getBusLine() {
        Service.service.getBusLine(bundleBusLineId, new Service.BaseCallBack<GetBuslineInfo>() {
            @Override
            public void onSuccessResponse(GetBuslineInfo responseObject) {
                // SHOWBUSONMAP keeps its vehicle items so the existing marker can be moved instead
                // of re-created on every three-second poll.
                if (mapAction != MapAction.SHOWBUSONMAP) {
                    mClusterManager2.clearItems();
                }
                if (responseObject != null && responseObject.getBuslineInfo() != null && responseObject.getBuslineInfo().getLiveBuses() != null) {

                    for (int i = 0; i < responseObject.getBuslineInfo().getLiveBuses().size(); i++) {
                        LiveBuses busses = responseObject.getBuslineInfo().getLiveBuses().get(i);
                        // Every bus is added and the camera jumps to each in turn, so it ends on
                        // the last bus in the list.
                        if (mapAction == MapAction.LINE_DETAIL) {
                            GoToLocation(new LatLng(busses.getLocation().getLatitude(), busses.getLocation().getLongitude()), defaultZoom);
                            MapItem mapItem = new MapItem(busses,
                                    bundleBusLineId,
                                    bundleBuslineName,
                                    bundleBuslineCode);
                            mClusterManager2.addItem(mapItem);
                        } else {
                            if (mapAction == MapAction.SHOWBUSONMAP) {
                                // Spaces are removed from the bundle plate before comparing with
                                // the plate's text, so "AB 12" matches "AB12".
                                if (!TextUtils.isEmpty(bundleBuslinePlate) && bundleBuslinePlate.replaceAll(" ", "").equals(busses.getPlate().toString())) {
                                    boolean isFirstShot = trackBus;
                                    // When a marker exists, the first marker of the vehicle
                                    // collection is moved to the new position; otherwise an item
                                    // is added and drawn by the next cluster call.
                                    if (mClusterManager2.getMarkerCollection().getMarkers().size() > 0) {
                                        List<Marker> l = new ArrayList<>(mClusterManager2.getMarkerCollection().getMarkers());
                                        l.get(0).setPosition(new LatLng(busses.getLocation().getLatitude(), busses.getLocation().getLongitude()));
                                    } else {
                                        MapItem mapItem = new MapItem(busses,
                                                bundleBusLineId,
                                                bundleBuslineName,
                                                bundleBuslineCode);
                                        mClusterManager2.addItem(mapItem);
                                    }

                                }
                            } else {
                                // Any other mode needs an exact plate match and also moves the
                                // camera to that bus.
                                if (!TextUtils.isEmpty(bundleBuslinePlate) && bundleBuslinePlate.equals(busses.getPlate())) {
                                    GoToLocation(new LatLng(busses.getLocation().getLatitude(), busses.getLocation().getLongitude()), defaultZoom);
                                    MapItem mapItem = new MapItem(busses,
                                            bundleBusLineId,
                                            bundleBuslineName,
                                            bundleBuslineCode);
                                    mClusterManager2.addItem(mapItem);
                                }
                            }
                        }
                    }
                    // The progress dialog is hidden here only when live buses came back; otherwise
                    // the line-points callback in loadBusLineDetail hides it.
                    mClusterManager2.cluster();
                    if (mapAction == MapAction.SHOWBUSONMAP) {
                        getEgoBaseActivity().hideProgressDialog();
                    } else if (mapAction == MapAction.LINE_DETAIL) {
                        getEgoBaseActivity().hideProgressDialog();
                    }
                }


            }

            @Override
            public void onError(String message) {
                // A failed request alerts and finishes the hosting activity.
                CommonHelper.error("getBusLine error", message);
                getEgoBaseActivity().alert(message);
                getEgoBaseActivity().hideProgressDialog();
                getEgoBaseActivity().finish();
            }
        });
    }

    /**
     * Set on every refresh tap and cleared by gestures and marker taps.
     */
    private boolean trackBus = true;
    /**
     * Fetches once, and in SHOWBUSONMAP re-posts itself on the main handler every 3000 ms, so a
     * start at 0 s gives requests at 0, 3, 6 s and so on until removeCallbacks in the refresh
     * handler or onDestroy.
     */
    Runnable runnableGetBusLine = new Runnable() {
        @Override
        public void run() {
            getBusLine();
            if (mapAction == MapAction.SHOWBUSONMAP) {
                getEgoBaseActivity().getMainHandler().postDelayed(runnableGetBusLine, 3000);
            }
        }
    };

    /**
     * Shows a line: sets the header, then starts three independent requests, for live buses
     * through the refresh handler, for the line's stops and for its path, whose responses may
     * arrive in any order.
     */
    public void loadBusLineDetail() {
        myMapItemRenderer.setShouldCluster(false);

        getEgoBaseActivity().setHeader(bundleBuslineCode, "", bundleBuslineName);

        final View.OnClickListener runnabledetail = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonHelper.log("getBusLine", bundleBusLineId);
                getEgoBaseActivity().showProgressDialog();
                trackBus = true;
                // Pending polls are removed before running so a refresh tap does not start a
                // second three-second chain beside the first.
                getEgoBaseActivity().getMainHandler().removeCallbacks(runnableGetBusLine);
                runnableGetBusLine.run();
            }
        };
        designer.getRefresh().setVisibility(View.VISIBLE);
        designer.getRefresh().setOnClickListener(runnabledetail);
        // Initial bus load, done the same way as a refresh tap.
        runnabledetail.onClick(null);


        CommonHelper.log("getLineStop", bundleBusLineId);
        Service.service.getLineStop(bundleBusLineId, new Service.BaseCallBack<GetLineStops>() {
            @Override
            public void onSuccessResponse(GetLineStops responseObject) {
                if (responseObject != null && responseObject.getLineStopses() != null) {
                    CommonHelper.log("getLineStop response", responseObject);

                    // Collects every stop position for the camera fit.
                    List<LatLng> locations2 = new ArrayList<>();
                    for (int i = 0; i < responseObject.getLineStopses().size(); i++) {
                        LineStops stops = responseObject.getLineStopses().get(i);

                        // Line stops are converted to BusStops so they render like visible-area
                        // stops.
                        BusStops busStops = new BusStops();
                        busStops.setName(stops.getName());
                        busStops.setIds("" + stops.getId());
                        Locations locations = new Locations();
                        locations.setLatitude(stops.getLocations().getLatitude());
                        locations.setLongitude(stops.getLocations().getLongitude());
                        busStops.setLocations(locations);
                        busStops.setBusStopCode(stops.getCode());

                        MapItem mapItem = new MapItem(busStops);
                        mClusterManager.addItem(mapItem);
                        locations2.add(new LatLng(locations.getLatitude(), locations.getLongitude()));
                    }
                    // GoToLocation2 returns at once for an empty array, so a plate alone does not
                    // move the camera.
                    if (!TextUtils.isEmpty(bundleBuslinePlate) || locations2.size() > 0)
                        GoToLocation2(locations2.toArray(new LatLng[locations2.size()]));
                    mClusterManager.cluster();
                } else {
                    CommonHelper.error("getLineStop error");
                }
            }

            @Override
            public void onError(String message) {
                CommonHelper.error("getLineStop error", message);
            }
        });

        /**
         * Hatta çizmek için
         */
        Service.service.getLinePoints(bundleBusLineId, new Service.BaseCallBack<LinePoints>() {
            @Override
            public void onSuccessResponse(LinePoints responseObject) {
                if (responseObject != null && responseObject.getLineCoordinates() != null) {
                    CommonHelper.log("getLinePoints response", responseObject);


                    PolylineOptions options = new PolylineOptions();
                    options.width(15.0f);
                    options.color(ContextCompat.getColor(getEgoBaseActivity(), R.color.coolBlue));
                    options.geodesic(true);
                    for (int i = 0; i < responseObject.getLineCoordinates().size(); i++) {
                        Locations locations = responseObject.getLineCoordinates().get(i);

                        options.add(new LatLng(locations.getLatitude(), locations.getLongitude()));
                    }
                    Polyline polyline = map.addPolyline(options);
                    polyline.setClickable(true);
                    // Also hides the progress dialog started by the refresh handler; whichever
                    // response comes last leaves it hidden.
                    getEgoBaseActivity().hideProgressDialog();
                } else {
                    CommonHelper.error("getLinePoints error");
                    getEgoBaseActivity().hideProgressDialog();

                }
            }

            @Override
            public void onError(String message) {
                CommonHelper.error("getLinePoints error", message);
            }
        });

    }

    /**
     * Pins the POI held by StaticHelper and wires the address panel; nothing is shown when it is
     * null. The favourite key is the text of latitude followed by longitude, so 39.9 and 32.8 give
     * "39.932.8".
     */
    public void loadPoi() {
        final PoiLocation poiLocation = StaticHelper.getPoiLocation();

        if (poiLocation == null)
            return;
        // The button label reflects whether that key already exists as a favourite.
        if (!getEgoBaseActivity().getFavoriteHelper().isAddressExists(poiLocation.getLatitude().toString() + poiLocation.getLongtitude().toString())) {
            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.mapinfo_address_addfavorite);
        } else {
            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.remove_favorites);
        }
        designer.getAddressDetailDesigner().getName().setText(poiLocation.getName());
        designer.getAddressDetail().setVisibility(View.VISIBLE);

        designer.getAddressDetailDesigner().getHowToGo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the POI as an ADDRESS search result with result code 9002 and the
                // KillThemAll extra, then finishes the activity.
                SearchDialogResult dialogResult = new SearchDialogResult();
                dialogResult.type = SearchDialogType.ADDRESS;
                dialogResult.item = ModelHelper.poiToPropertyAddress(poiLocation);
                Intent intent = SearchDialogFragment.getResult(dialogResult);
                intent.putExtra("KillThemAll", true);
                getEgoBaseActivity().setResult(9002, intent);
                getEgoBaseActivity().finish();
            }
        });

        designer.getAddressDetailDesigner().getAddFavorite().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Existence is checked again at tap time, so the button toggles from the stored
                // state and not from its label.
                if (getEgoBaseActivity().getFavoriteHelper().isAddressExists(poiLocation.getLatitude().toString() + poiLocation.getLongtitude().toString())) {
                    getEgoBaseActivity().getFavoriteHelper().removeAddress(poiLocation.getLatitude().toString() + poiLocation.getLongtitude().toString(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {
                            super.onDone(success);
                            if (!success) {
                                getEgoBaseActivity().alert(R.string.failed);
                                return;
                            }
                            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.mapinfo_address_addfavorite);
                            getEgoBaseActivity().alert(getString(R.string.did_favorite_remove_title));

                        }
                    }, true);
                } else {
                    getEgoBaseActivity().getFavoriteHelper().addAddress(poiLocation.getLatitude().toString() + poiLocation.getLongtitude().toString(), poiLocation.getName(), poiLocation.getLatitude(), poiLocation.getLongtitude(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {
                            if (!success) {
                                getEgoBaseActivity().alert(R.string.failed);
                                return;
                            }

                            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.remove_favorites);
                            getEgoBaseActivity().alert(getString(R.string.did_favorite_add_title));
                        }
                    });
                }
            }
        });


        // The tag is a PoiLocation, which MyMarkerManager's type checks do not match, so a tap on
        // this pin goes to the default marker handling.
        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(poiLocation.getLatitude(), poiLocation.getLongtitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icn_row_adreslerpin)));
        marker.setTag(poiLocation);
        GoToLocation(new LatLng(poiLocation.getLatitude(), poiLocation.getLongtitude()), defaultZoom);

    }

    private Adress adress;

    /**
     * Same flow as loadPoi for the address held by StaticHelper; the key is built by string
     * concatenation of latitude and longitude, so 39.9 and 32.8 give "39.932.8".
     */
    public void loadAddress() {
        final Adress adress = StaticHelper.getAdress();
        if (adress == null)
            return;
        if (!getEgoBaseActivity().getFavoriteHelper().isAddressExists("" + adress.getLatitude() + adress.getLongitude())) {
            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.mapinfo_address_addfavorite);
        } else {
            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.remove_favorites);
        }
        designer.getAddressDetailDesigner().getName().setText(adress.getName());
        designer.getAddressDetail().setVisibility(View.VISIBLE);

        designer.getAddressDetailDesigner().getHowToGo().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the address as an ADDRESS search result with result code 9002 and the
                // KillThemAll extra, then finishes the activity.
                SearchDialogResult dialogResult = new SearchDialogResult();
                dialogResult.type = SearchDialogType.ADDRESS;
                dialogResult.item = ModelHelper.addressToPropertyAddress(adress);
                Intent intent = SearchDialogFragment.getResult(dialogResult);
                intent.putExtra("KillThemAll", true);
                getEgoBaseActivity().setResult(9002, intent);
                getEgoBaseActivity().finish();
            }
        });


        designer.getAddressDetailDesigner().getAddFavorite().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so removal and addition follow the stored favourites rather
                // than the label.
                if (getEgoBaseActivity().getFavoriteHelper().isAddressExists("" + adress.getLatitude() + adress.getLongitude())) {
                    getEgoBaseActivity().getFavoriteHelper().removeAddress("" + adress.getLatitude() + adress.getLongitude(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {
                            super.onDone(success);
                            if (!success) {
                                getEgoBaseActivity().alert(R.string.failed);
                                return;
                            }
                            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.mapinfo_address_addfavorite);
                            getEgoBaseActivity().alert(getString(R.string.did_favorite_remove_title));
                        }
                    }, true);
                } else {
                    getEgoBaseActivity().getFavoriteHelper().addAddress("" + adress.getLatitude() + adress.getLongitude(), adress.getName(), adress.getLatitude(), adress.getLongitude(), new SimpleCallback() {
                        @Override
                        public void onDone(boolean success) {
                            if (!success) {
                                getEgoBaseActivity().alert(R.string.failed);
                                return;
                            }

                            designer.getAddressDetailDesigner().getAddFavorite().setText(R.string.remove_favorites);
                            getEgoBaseActivity().alert(getString(R.string.did_favorite_add_title));
                        }
                    });
                }
            }
        });


        Marker marker = map.addMarker(new MarkerOptions()
                .position(new LatLng(adress.getLatitude(), adress.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icn_row_adreslerpin)));
        // Tagged with the Adress object, which MyMarkerManager does not handle itself, so taps
        // fall through to the default marker handling.
        marker.setTag(adress);
        GoToLocation(new LatLng(adress.getLatitude(), adress.getLongitude()), defaultZoom);
    }


    /**
     * Remembers the favourite pins so addFavoritesOnMap can remove the old ones before drawing
     * again.
     */
    private ArrayList<Marker> favoriteMarkers = new ArrayList<Marker>();

    /**
     * Replaces the home, work and saved-address pins with fresh ones from the favourite helper's
     * model; each pin's tag is the model entry so MyMarkerManager can turn a tap into a search
     * result. The address list must not be null.
     */
    void addFavoritesOnMap() {
        if (map == null)
            return;
        for (int i = 0; i < favoriteMarkers.size(); i++) {
            favoriteMarkers.get(i).remove();
        }
        favoriteMarkers.clear();

        PropertyListModel model = getEgoBaseActivity().getFavoriteHelper().getPropertyListModel();

        if (model.home != null) {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(model.home.lat, model.home.lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_home)));
            marker.setTag(model.home);
            favoriteMarkers.add(marker);
        }

        if (model.work != null) {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(model.work.lat, model.work.lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_work)));
            marker.setTag(model.work);
            favoriteMarkers.add(marker);
        }

        for (int i = 0; i < model.addressList.size(); i++) {
            PropertyListModel.PropertyAddressItem item = model.addressList.get(i);
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(item.lat, item.lng))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icn_row_adreslerpin)));
            marker.setTag(item);
            favoriteMarkers.add(marker);
        }

    }

    /**
     * Moves the camera instantly; the builder leaves bearing and tilt at 0, so the map also turns
     * back to north and flat.
     */
    public void GoToLocation(LatLng latlng, float zoom) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latlng).zoom(zoom).build();
        map.moveCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    /**
     * Fits the camera to all points, returning when there are none. The padding is 12% of the
     * screen width, so 1080 px gives 129 px. The move is posted to the fragment view so it runs
     * after layout, since newLatLngBounds with only padding needs a laid-out map.
     */
    public void GoToLocation2(LatLng... latLngs) {
        if (latLngs.length == 0) {
            return;
        }

        final LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng order : latLngs) {
            builder.include(order);

        }
        final LatLngBounds bounds = builder.build();

        final int width = getResources().getDisplayMetrics().widthPixels;
        final int height = getResources().getDisplayMetrics().heightPixels;
        final int padding = (int) (width * 0.12);
        try {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * After the fine-location permission is granted, arms isTrack and starts LocationHelper, whose
     * fixes reach locationResult.
     */
    public void locationRequest() {
        if (locationHelper != null) {
            getEgoBaseActivity().CheckPermission(new PermissionControl(Manifest.permission.ACCESS_FINE_LOCATION) {
                @Override
                public void OnResult(boolean Result) {
                    super.OnResult(Result);
                    if (!Result) {
                        return;
                    }
                    isTrack = true;
                    locationHelper.startWithoutPermition();
                }
            });
        }
    }

    /**
     * Slides the marker from its current position to the location over one second in linear steps,
     * keeps an accuracy circle centred on it with the fix's accuracy as radius, and keeps the
     * camera on it while isTrack is set. latLng only sets the circle's first centre.
     */
    public void animateMarker(final Location location, final Marker marker, final LatLng latLng) {
        if (marker != null) {
            final LatLng startPosition = marker.getPosition();
            final LatLng endPosition = new LatLng(location.getLatitude(), location.getLongitude());

            final float startRotation = marker.getRotation();
            final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearFixed();

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {


                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        float v = animation.getAnimatedFraction();
                        LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, endPosition);
                        marker.setPosition(newPosition);

                        if (myCurrentLocationCircle == null) {
                            CircleOptions circleOptions = new CircleOptions()
                                    .fillColor(0x191faee3)
                                    .strokeColor(0x801faee3).
                                            strokeWidth(1).
                                            center(latLng);
                            // Created once and reused; clearMap sets the field back to null when
                            // the map is cleared.
                            myCurrentLocationCircle = map.addCircle(circleOptions);
                        }

                        myCurrentLocationCircle.setCenter(newPosition);
                        myCurrentLocationCircle.setRadius(location.getAccuracy());


                        if (isTrack) {
                            GoToLocation(newPosition, defaultZoom);
                        }

                    } catch (Exception ex) {

                    }
                }
            });

            valueAnimator.start();
        }
    }

    /**
     * Animates to the given bearing while keeping the current target, zoom and tilt.
     */
    private void updateCameraBearing(float degrees) {
        if (map == null) return;
        CameraPosition pos =
                CameraPosition.builder(map.getCameraPosition())
                        .bearing(degrees)
                        .build();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(pos));
    }


    /**
     * Interpolates between two positions for animateMarker.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng a, LatLng b);

        class LinearFixed implements LatLngInterpolator {
            @Override
            public LatLng interpolate(float fraction, LatLng a, LatLng b) {
                // Latitude is linear; longitude takes the shorter way across the 180 meridian:
                // from 170 to -170 the delta -340 becomes 20, so fraction 0.5 gives 180.
                double lat = (b.latitude - a.latitude) * fraction + a.latitude;
                double lngDelta = b.longitude - a.longitude;
                if (Math.abs(lngDelta) > 180) {
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + a.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Chooses marker icons for both cluster managers from the fragment's zoom field; one cluster
     * layout is inflated once and redrawn into a new bitmap for each cluster icon.
     */
    private class MyMapItemRenderer extends DefaultClusterRenderer<MapItem> {
        IconGenerator iconGenerator;
        View activityView2;
        private boolean shouldCluster = true;
        private static final int MIN_CLUSTER_SIZE = 4;

        public MyMapItemRenderer(Context context, GoogleMap map, ClusterManager<MapItem> clusterManager) {
            super(context, map, clusterManager);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            activityView2 = inflater.inflate(R.layout.map_cluster_view2, null, false);
        }

        @Override
        protected void onBeforeClusterItemRendered(MapItem item, MarkerOptions markerOptions) {
            // Reads the zoom stored by loadBusStopsAndVehicles, not the live camera, so icons
            // follow the zoom of the last stop load.
            if (zoom < 13) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_point));
            } else {
                markerOptions.icon(item.getIcon(getEgoBaseActivity()));
            }

        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster<MapItem> cluster) {
            // Returning false makes every item its own marker, whatever the cluster size.
            return false;
        }

        @Override
        protected void onBeforeClusterRendered(Cluster<MapItem> cluster, MarkerOptions markerOptions) {
            // The first item's type decides the look: stop groups show a red point with no count
            // below zoom 13 and a stop pin with the count above; other groups show the bus group
            // pin with the count.
            if (cluster.getItems().iterator().next().getMapItemType() == MapItemType.BUSSTOP) {
                if (zoom < 13) {
                    activityView2.findViewById(R.id.image).setBackgroundResource(R.drawable.ic_red_point);
                    ((TextView) activityView2.findViewById(R.id.text)).setText("");
                } else {
                    activityView2.findViewById(R.id.image).setBackgroundResource(R.drawable.pin_durak_zoom);
                    ((TextView) activityView2.findViewById(R.id.text)).setText("" + cluster.getSize());
                }
            } else {
                activityView2.findViewById(R.id.image).setBackgroundResource(R.drawable.pin_busgrup);
                ((TextView) activityView2.findViewById(R.id.text)).setText("" + cluster.getSize());
            }

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(createDrawableFromView(activityView2)));
        }

        public void setShouldCluster(boolean value) {
            this.shouldCluster = value;
        }

        @Override
        protected void onClusterItemRendered(MapItem clusterItem, Marker marker) {
            super.onClusterItemRendered(clusterItem, marker);
        }
    }

    /**
     * Renders a view into a bitmap for a marker icon. Screen pixel counts are passed straight to
     * measure, where sizes under 2^30 read as UNSPECIFIED specs, so the view takes its
     * wrap-content size; the bitmap is then made at the measured width and height in ARGB_8888.
     */
    public Bitmap createDrawableFromView(View view) {
        // first we need to find the real width and the real height of our marker
        // as we have some TextViews inside it, we need to expand the marker out
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getEgoBaseActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);

        // then generate a bitmap out of it
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);

        // and finally generate the icon
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    // Marker'ların tamamı için geçerli olan işlemler
    private class MyMarkerManager extends MarkerManager {

        /**
         * The instance is used both as the cluster managers' shared marker manager and as the
         * map's marker and info-window handler.
         */
        MyMarkerManager(GoogleMap map) {
            super(map);
        }

        /**
         * Delegates to the adapter of the collection owning the marker.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            marker.isVisible();

            return super.getInfoWindow(marker);
        }

        /**
         * Every marker tap stops user and bus tracking and marks a stop as selected, which holds
         * stop reloading until a map tap, gesture or location-button tap. Home, work and
         * saved-address pins hand a search result back through the activity and consume the tap;
         * other markers go to MarkerManager, which passes them to their collection.
         */
        @Override
        public boolean onMarkerClick(Marker marker) {

            isTrack = false;
            trackBus = false;
            isBusStopClicked = true;
            if (marker.getTag() == null) {
                return super.onMarkerClick(marker);
            }

            // The result item comes from getPropertyListModel, not from the marker's tag.
            if (marker.getTag() instanceof PropertyListModel.PropertyHomeDetail) {
                SearchDialogResult dialogResult = new SearchDialogResult();
                dialogResult.type = SearchDialogType.HOME;
                dialogResult.item = getPropertyListModel().home;
                Intent intent = SearchDialogFragment.getResult(dialogResult);
                SearchDialogFragment.returnResultThroughActivity(getEgoBaseActivity(), intent);
                return true;
            } else if (marker.getTag() instanceof PropertyListModel.PropertyWorkDetail) {
                SearchDialogResult dialogResult = new SearchDialogResult();
                dialogResult.type = SearchDialogType.WORK;
                dialogResult.item = getPropertyListModel().work;
                Intent intent = SearchDialogFragment.getResult(dialogResult);
                SearchDialogFragment.returnResultThroughActivity(getEgoBaseActivity(), intent);
                return true;
            } else if (marker.getTag() instanceof PropertyListModel.PropertyAddressItem) {
                PropertyListModel.PropertyAddressItem item = (PropertyListModel.PropertyAddressItem) marker.getTag();
                SearchDialogResult dialogResult = new SearchDialogResult();
                dialogResult.type = SearchDialogType.ADDRESS;
                dialogResult.item = item;
                Intent intent = SearchDialogFragment.getResult(dialogResult);
                SearchDialogFragment.returnResultThroughActivity(getEgoBaseActivity(), intent);
                return true;
            } else {
                return super.onMarkerClick(marker);
            }
        }
    }

    // info window adapter
    public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * Both layouts are inflated once in the constructor and refilled for each window.
         */
        MapInfoBuslineDesigner mapInfoBuslineDesigner;
        MapInfoBusstopDesigner mapInfoBusstopDesigner;

        MyInfoWindowAdapter() {
            View view = getLayoutInflater(null).inflate(R.layout.map_info_busline, null);
            mapInfoBuslineDesigner = new MapInfoBuslineDesigner(getActivity(), view);
            view = getLayoutInflater(null).inflate(R.layout.map_info_busstop, null);
            mapInfoBusstopDesigner = new MapInfoBusstopDesigner(getActivity(), view);
        }

        /**
         * Content comes from clickedClusterItem; onClusterItemClick returns false, so the map goes
         * on to open this window after the item is stored.
         */
        @Override
        public View getInfoWindow(Marker marker) {
            // Before any item tap, the stop layout is returned with whatever text it holds.
            if (clickedClusterItem == null) {
                return mapInfoBusstopDesigner.get_rootview();
            }

            if (clickedClusterItem.getMapItemType() == MapItemType.BUSSTOP) {

                mapInfoBusstopDesigner.getNo().setText(clickedClusterItem.getTitle());
                mapInfoBusstopDesigner.getName().setText(clickedClusterItem.getName());

                return mapInfoBusstopDesigner.get_rootview();
            } else {
                mapInfoBuslineDesigner.getNo().setText(clickedClusterItem.getTitle());
                mapInfoBuslineDesigner.getName().setText(clickedClusterItem.getName());

                // The footer shows only when the item has a snippet, and the minutes text is
                // always hidden.
                ViewHelper.toggle(mapInfoBuslineDesigner.getFooter(), !TextUtils.isEmpty(clickedClusterItem.getSnippet()));
                mapInfoBuslineDesigner.getDesc().setText(clickedClusterItem.getSnippet());
                mapInfoBuslineDesigner.getTxtMin().setVisibility(View.GONE);
                mapInfoBuslineDesigner.getBtnPlate().setText(clickedClusterItem.getPlaka());
            }


            return mapInfoBuslineDesigner.get_rootview();

        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    @Override
    public void onPolylineClick(Polyline polyline) {

    }

    @Override
    public void onClusterInfoWindowClick(Cluster<MapItem> cluster) {
        Log.i("ONKA", "onClusterInfoWindowClick: " + cluster.getSize());
    }

    /**
     * Stores the tapped item for the info window; returning false keeps the default behaviour of
     * centring the marker and opening its window.
     */
    @Override
    public boolean onClusterItemClick(MapItem item) {
        clickedClusterItem = item;
        Log.i("ONKA", "onClusterItemClick: " + item.getTitle());
        return false;
    }

    /**
     * Zooms toward the cluster to the next whole level over 300 ms, so 12.4 becomes floor(13.4) =
     * 13; returning true replaces the default handling.
     */
    @Override
    public boolean onClusterClick(Cluster<MapItem> cluster) {
        float zom = (float) Math.floor(map.getCameraPosition().zoom + 1);
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zom), 300, null);
        return true;
    }

    /**
     * Shows the message and hides it 2000 ms later through the activity's main handler.
     */
    public void showMapError(String message) {
        designer.getErrorMessage().setVisibility(View.VISIBLE);
        designer.getErrorMessage().setText(message);
        getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                designer.getErrorMessage().setVisibility(View.GONE);
            }
        }, 2000);
    }

    /**
     * A stop opens its stop page; a vehicle opens its line page only when its line id is positive,
     * so 0 or less does nothing.
     */
    @Override
    public void onClusterItemInfoWindowClick(MapItem item) {
        Log.i("ONKA", "onClusterItemInfoWindowClick: " + item.getTitle());

        if (item.getMapItemType() == MapItemType.BUSSTOP) {
            FragmentContainerActivity.displayBusStop(getEgoBaseActivity(), item.getBusStopId(), item.getName(), 6000);
        } else {

            if (item.getBusLineId() > 0) {
                FragmentContainerActivity.displayBusLine(getEgoBaseActivity(), item.getBusLineId(), item.getName(), item.getTitle(), 7000);
            }
        }
    }

    /**
     * Interpolates a bearing the short way round, for start and end in 0 to 360: start 350, end 10
     * gives (10 - 350 + 360) % 360 = 20 clockwise, so fraction 0.5 gives 360, normalised to 0;
     * start 10, end 350 gives 340, over 180, so -20 and again 0 at half way.
     */
    private static float computeRotation(float fraction, float start, float end) {
        float normalizeEnd = end - start; // rotate start to 0
        float normalizedEndAbs = (normalizeEnd + 360) % 360;

        float direction = (normalizedEndAbs > 180) ? -1 : 1; // -1 = anticlockwise, 1 = clockwise
        float rotation;
        if (direction > 0) {
            rotation = normalizedEndAbs;
        } else {
            rotation = normalizedEndAbs - 360;
        }

        float result = fraction * rotation + start;
        return (result + 360) % 360;
    }

    /**
     * Passes straight through to ClusterManager; the three-argument constructor lets both managers
     * share one MarkerManager.
     */
    public class MyClusterManager<T extends ClusterItem> extends ClusterManager<T> {

        public MyClusterManager(Context context, GoogleMap map) {
            super(context, map);
        }

        public MyClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
            super(context, map, markerManager);
        }
    }


}
