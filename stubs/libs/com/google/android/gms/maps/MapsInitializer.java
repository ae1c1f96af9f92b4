// Stand-in for the Maps SDK's initializer: nothing to load here; 0 means success.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
