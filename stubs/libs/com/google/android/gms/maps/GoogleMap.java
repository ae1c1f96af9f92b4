// Stand-in for the Maps SDK's GoogleMap (drawing needs Play services, absent here): keeps the camera,
// markers, polylines and listeners, and calls the listeners back. Camera changes apply at
// once; the move-started and idle callbacks follow on the main looper, one idle after the last of
// several quick moves. The perform* methods stand for the user's touches; no location fix arrives.
package com.google.android.gms.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private float minZoom = 2;
    private int moves;
    private boolean myLocationEnabled;
    private Marker infoWindowMarker;
    private View infoWindow;

    private OnMarkerClickListener markerClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    public final void animateCamera(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, null);
    }

    /**
     * durationMs is ignored: the camera lands at once and onFinish follows on the main looper,
     * whereas the SDK moves the camera over that time.
     */
    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION, callback);
    }

    private void move(CameraUpdate update, int reason, CancelableCallback callback) {
        CameraPosition next = update.apply.apply(this);
        // The top zoom is fixed at 21 here, and tilt is not limited; the SDK's highest zoom
        // depends on map type and location.
        float zoom = Math.max(minZoom, Math.min(21, next.zoom));
        camera = new CameraPosition(next.target != null ? next.target : camera.target, zoom, next.tilt, next.bearing);
        int move = ++moves;
        handler.post(() -> {
            if (cameraMoveStartedListener != null)
                cameraMoveStartedListener.onCameraMoveStarted(reason);
            if (move == moves && cameraIdleListener != null)
                cameraIdleListener.onCameraIdle();
            if (callback != null)
                callback.onFinish();
        });
    }

    public final void setMinZoomPreference(float minZoom) {
        this.minZoom = minZoom;
        if (camera.zoom < minZoom)
            camera = new CameraPosition(camera.target, minZoom, camera.tilt, camera.bearing);
    }

    public final Projection getProjection() {
        return new Projection(camera, width(), height(), density());
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    float density() {
        return metrics().density;
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        return polyline;
    }

    public final Circle addCircle(CircleOptions options) {
        return new Circle(options);
    }

    public final void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
        infoWindow = null;
    }

    /**
     * No permission check here; the SDK throws SecurityException when location permission has not
     * been granted.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** No fix reaches this stand-in: null. */
    public final Location getMyLocation() {
        return null;
    }

    /**
     * The listener is dropped, so it is never called, whereas the SDK calls it with each new fix.
     */
    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    }

    /**
     * Dropped as well: map taps never reach this listener in the stub.
     */
    public final void setOnMapClickListener(OnMapClickListener listener) {
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Dropped: polyline taps never reach the listener here.
     */
    public final void setOnPolylineClickListener(OnPolylineClickListener listener) {
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** The info window shown (the adapter's view), or null when none is open. */
    public View getShownInfoWindow() {
        return infoWindowMarker != null && infoWindowMarker.isVisible() ? infoWindow : null;
    }

    /** A tap on a marker: unless the listener consumes it, the camera centres on it and its info window opens. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker))
            return;
        move(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom), OnCameraMoveStartedListener.REASON_API_ANIMATION, null);
        infoWindowMarker = marker;
        infoWindow = null;
        if (infoWindowAdapter != null) {
            infoWindow = infoWindowAdapter.getInfoWindow(marker);
            if (infoWindow == null)
                infoWindow = infoWindowAdapter.getInfoContents(marker);
        }
    }

    /** A tap on the open info window. */
    public void performInfoWindowClick() {
        if (getShownInfoWindow() != null && infoWindowClickListener != null)
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }

    /** A pan or pinch by the user. */
    public void performGesture(CameraUpdate update) {
        move(update, OnCameraMoveStartedListener.REASON_GESTURE, null);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface CancelableCallback {
        void onFinish();
    }
}
