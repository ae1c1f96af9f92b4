package com.dorvolin.android.pages.subpages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;

/** What the transit screen tests share: the device location, a page's own buttons. */
final class Transit {
    /** A GPS fix near the Meydan stop, delivered to the page's location requests. */
    static void fix(Activity page) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9205);
        location.setLongitude(32.8535);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** The page's own button with this id (list rows hold buttons with the same ids). */
    static View pageButton(Activity page, int id) {
        ViewGroup root = (ViewGroup) page.findViewById(R.id.tabContentLayout).getParent();
        for (int i = 0; i < root.getChildCount(); i++)
            if (root.getChildAt(i).getId() == id)
                return root.getChildAt(i);
        throw new AssertionError("no page button " + id);
    }
}
