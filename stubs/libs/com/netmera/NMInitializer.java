// Stand-in for the Netmera SDK's component initializer: keeps the application context.
package com.netmera;

import android.content.Context;

public final class NMInitializer {
    public static void initializeComponents(Context context) {
        Netmera.context = context.getApplicationContext();
    }
}
