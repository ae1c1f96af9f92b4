// Stand-in for the app maker's location library, over the platform LocationManager: start() asks the GPS
// and network providers for fixes (one only after oneFix()) and forwards each; stop() ends them. One
// request runs per process, so a later with(context).location().stop() ends what an earlier one started.
package tr.com.nuevo.locationlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import tr.com.nuevo.locationlibrary.location.config.LocationParams;

public class SmartLocation {
    private static LocationListener running;
    private static Location lastLocation;

    private final Context context;

    private SmartLocation(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SmartLocation with(Context context) {
        return new SmartLocation(context);
    }

    public LocationControl location() {
        return new LocationControl();
    }

    public class LocationControl {
        private LocationParams params = LocationParams.NAVIGATION;
        private boolean oneFix;

        public LocationControl config(LocationParams params) {
            this.params = params;
            return this;
        }

        public LocationControl oneFix() {
            oneFix = true;
            return this;
        }

        /** Replaces any running request. Without location permission nothing starts. */
        @SuppressLint("MissingPermission")
        public void start(OnLocationUpdatedListener listener) {
            stop();
            LocationManager manager = manager();
            LocationListener request = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    synchronized (SmartLocation.class) {
                        if (running != this)
                            return;
                        lastLocation = location;
                        if (oneFix)
                            stop();
                    }
                    listener.onLocationUpdated(location);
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
            synchronized (SmartLocation.class) {
                running = request;
            }
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                try {
                    if (manager.getProvider(provider) != null)
                        manager.requestLocationUpdates(provider, params.interval, params.distance, request, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                    // this provider can't be used here; the other may
                }
            }
        }

        public void stop() {
            LocationListener request;
            synchronized (SmartLocation.class) {
                request = running;
                running = null;
            }
            if (request != null)
                manager().removeUpdates(request);
        }

        /** The last fix delivered, else the freshest fix the providers know. */
        @SuppressLint("MissingPermission")
        public Location getLastLocation() {
            synchronized (SmartLocation.class) {
                if (lastLocation != null)
                    return lastLocation;
            }
            Location best = null;
            for (String provider : manager().getAllProviders()) {
                try {
                    Location location = manager().getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime()))
                        best = location;
                } catch (SecurityException | IllegalArgumentException e) {
                    // no permission for this provider
                }
            }
            return best;
        }

        private LocationManager manager() {
            return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
    }
}
