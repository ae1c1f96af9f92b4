package com.lorbevel.business.helpers;

import android.content.Context;

/**
 * App-wide font setup. The app ships no font of its own, so the platform typeface stays and there
 * is nothing to replace.
 */
public class FontHelper {

    public static void fixFonts(Context context) {
    }
}
