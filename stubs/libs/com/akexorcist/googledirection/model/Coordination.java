// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

/** A point given as lat and lng. */
public class Coordination {
    private double lat;
    private double lng;

    public double getLatitude() {
        return lat;
    }

    public double getLongitude() {
        return lng;
    }

    public LatLng getCoordination() {
        return new LatLng(lat, lng);
    }
}
