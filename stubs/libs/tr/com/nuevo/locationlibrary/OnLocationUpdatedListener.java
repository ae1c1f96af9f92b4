// Stand-in for the app maker's location library: receives each location fix.
package tr.com.nuevo.locationlibrary;

import android.location.Location;

public interface OnLocationUpdatedListener {
    void onLocationUpdated(Location location);
}
