// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** The points a step runs along. */
public class Polyline {
    private List<Coordination> points;

    public List<LatLng> getPointList() {
        List<LatLng> list = new ArrayList<>();
        if (points != null)
            for (Coordination point : points)
                list.add(point.getCoordination());
        return list;
    }
}
