// Stand-in for the Maps SDK's Polyline: the points it was given.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public void setPattern(List<PatternItem> pattern) {
    }

    public void setClickable(boolean clickable) {
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
