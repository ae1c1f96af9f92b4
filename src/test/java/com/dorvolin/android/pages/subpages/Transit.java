package com.dorvolin.android.pages.subpages;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;

import org.robolectric.RuntimeEnvironment;

import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

/** What the transit screen tests share: the server's clock, a page's map, the device location. */
final class Transit {
    static final ZoneId ZONE = ZoneId.of("Europe/Istanbul");

    /** The transit server's clock, fixed on Monday 6 May 2024 at the local time given. */
    static void at(String time) {
        TestBackend.server().transit.clock = Clock.fixed(LocalDateTime.parse("2024-05-06T" + time).atZone(ZONE).toInstant(), ZONE);
    }

    static GoogleMap map(Activity page) {
        GoogleMap[] map = {null};
        ((MapView) page.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        TestBackend.await(() -> map[0] != null);
        return map[0];
    }

    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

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

    static void tab(Activity page, int index) {
        ((ViewGroup) page.findViewById(R.id.tabHeader)).getChildAt(index).performClick();
    }
}
