/*
 * Wraps the location library for a base activity. It starts continuous or single
 * navigation-accuracy fixes, stops them, and forwards each update to a caller-supplied
 * LocationResult. Only start goes through the activity's permission check first;
 * startWithoutPermition and getOneLocation call the library directly and leave permission to the
 * caller.
 */
package com.dorvolin.android.helpers;

import android.Manifest;
import android.location.Location;

import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.models.PermissionControl;

import tr.com.nuevo.locationlibrary.OnLocationUpdatedListener;
import tr.com.nuevo.locationlibrary.SmartLocation;
import tr.com.nuevo.locationlibrary.location.config.LocationParams;

public class LocationHelper implements OnLocationUpdatedListener {
    private EgoBaseActivity context;
    private LocationResult locationResult;

    public LocationHelper(EgoBaseActivity context, LocationResult locationResult) {
        this.context = context;
        this.locationResult = locationResult;
    }

    public void start() {
        // Requests fine location through the activity. On denial it returns without starting
        // updates, so the LocationResult is never called.
        context.CheckPermission(new PermissionControl(Manifest.permission.ACCESS_FINE_LOCATION) {
            @Override
            public void OnResult(boolean response) {
                super.OnResult(response);
                if (!response) {
                    return;
                }

                SmartLocation.with(LocationHelper.this.context).location()
                        .config(LocationParams.NAVIGATION)
                        .start(LocationHelper.this);
            }
        });

    }

    public void startWithoutPermition() {
        SmartLocation.with(context).location()
                .config(LocationParams.NAVIGATION)
                .start(LocationHelper.this);
    }

    public void stop() {
        SmartLocation.with(context).location().stop();
    }

    public Location getLastSuccessLocation() {
        return SmartLocation.with(context).location().getLastLocation();
    }

    public void getOneLocation() {
        SmartLocation.with(context).location()
                .oneFix()
                .config(LocationParams.NAVIGATION)
                .start(LocationHelper.this);
    }

    public abstract static class LocationResult {
        public abstract void gotLocation(Location location);
    }

    @Override
    public void onLocationUpdated(Location location) {
        // Called by the library for each fix and passes the location straight to the callback
        // given at construction.
        locationResult.gotLocation(location);
    }
}
