package com.lorbevel.business.helpers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.lorbevel.business.models.PermissionControl;
import com.lorbevel.business.pages.NuevoBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the device location from the platform LocationManager (GPS and network providers), after
 * asking for the fine location permission. Fixes are delivered on the main thread; null means no
 * fix could be had.
 */
public class LocationHelper {
    /**
     * How long a request waits for a fresh fix before it falls back to the last known location.
     */
    private static final long FIX_TIMEOUT_MS = 15000;

    private final NuevoBaseActivity activity;
    private final LocationManager locationManager;
    private LocationResult locationResult;
    private boolean keepUpdating;

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    public LocationHelper(NuevoBaseActivity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            deliver(lastKnownLocation());
        }
    };

    /**
     * Asks for one fix (keepUpdating false) or for every fix until stopUpdates (true). A refused
     * permission, no enabled provider or no fix within 15 s gives the last known location, or
     * null when there is none.
     */
    public void getLocation(final LocationResult result, final boolean keepUpdating) {
        stopUpdates();
        this.locationResult = result;
        this.keepUpdating = keepUpdating;
        activity.CheckPermission(new PermissionControl(Manifest.permission.ACCESS_FINE_LOCATION) {
            @Override
            public void OnResult(boolean granted) {
                if (locationResult != result)
                    return;
                if (!granted) {
                    deliver(null);
                    return;
                }
                requestUpdates();
            }
        });
    }

    public void stopUpdates() {
        activity.getMainHandler().removeCallbacks(timeout);
        if (locationManager != null)
            locationManager.removeUpdates(listener);
        locationResult = null;
    }

    @SuppressLint("MissingPermission")
    private void requestUpdates() {
        List<String> providers = enabledProviders();
        if (providers.isEmpty()) {
            deliver(lastKnownLocation());
            return;
        }
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 1000, 0, listener, Looper.getMainLooper());
        }
        activity.getMainHandler().postDelayed(timeout, FIX_TIMEOUT_MS);
    }

    private List<String> enabledProviders() {
        List<String> providers = new ArrayList<>();
        if (locationManager == null)
            return providers;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider))
                providers.add(provider);
        }
        return providers;
    }

    /**
     * The newest last known fix of the enabled providers, or null.
     */
    @SuppressLint("MissingPermission")
    private Location lastKnownLocation() {
        Location best = null;
        try {
            for (String provider : enabledProviders()) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime()))
                    best = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    private void deliver(Location location) {
        LocationResult result = locationResult;
        if (result == null)
            return;
        if (!keepUpdating || location == null)
            stopUpdates();
        else
            activity.getMainHandler().removeCallbacks(timeout);
        result.gotLocation(location);
    }
}
