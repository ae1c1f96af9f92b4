// Stand-in for the Maps SDK's Circle: nothing is drawn, so it keeps nothing.
package com.google.android.gms.maps.model;

public final class Circle {
    public Circle(CircleOptions options) {
    }

    public void setCenter(LatLng center) {
    }

    public void setRadius(double radius) {
    }
}
