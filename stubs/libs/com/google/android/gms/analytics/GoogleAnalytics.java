// Stand-in for Google Analytics (needs Play services and the vendor's servers): hands out trackers that record their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new GoogleAnalytics();
        return instance;
    }

    /** configResId names the tracker's XML configuration, which the stand-in does not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
