// Stand-in for the Maps SDK's gap pattern element (length in pixels).
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
    }
}
