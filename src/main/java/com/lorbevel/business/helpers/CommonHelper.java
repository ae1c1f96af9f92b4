package com.lorbevel.business.helpers;

import android.content.Context;
import android.util.Log;

import com.lorbevel.business.receivers.ConnectionReceiver;

/**
 * Logging that never throws, and a connectivity check.
 */
public class CommonHelper {
    private static final String TAG = "Nuevo";

    /**
     * Joins the parts with spaces and logs them at debug level. Nulls print as "null".
     */
    public static void log(Object... parts) {
        Log.d(TAG, join(parts));
    }

    /**
     * Joins the parts with spaces and logs them at error level; a Throwable part adds its stack
     * trace.
     */
    public static void error(Object... parts) {
        Log.e(TAG, join(parts));
    }

    public static void printError(String tag, Throwable e) {
        Log.e(tag == null ? TAG : tag, String.valueOf(e), e);
    }

    public static boolean isInternetConnected(Context context) {
        return ConnectionReceiver.isConnected(context);
    }

    private static String join(Object[] parts) {
        if (parts == null)
            return "null";
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (text.length() > 0)
                text.append(' ');
            try {
                text.append(part instanceof Throwable ? Log.getStackTraceString((Throwable) part) : String.valueOf(part));
            } catch (RuntimeException e) {
                // a part whose toString throws is logged by its class name
                text.append(part.getClass().getName());
            }
        }
        return text.toString();
    }
}
