package com.lorbevel.business.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Watches CONNECTIVITY_ACTION and tells its one listener whether the device is connected. The
 * listener is a public field; whoever sets it last is told.
 */
public class ConnectionReceiver extends BroadcastReceiver {
    public ConnectionReceiverListener connectionReceiverListener;

    /**
     * The context this receiver is registered with, or null while it is not registered.
     */
    private Context registeredWith;

    public interface ConnectionReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectionReceiverListener != null) {
            connectionReceiverListener.onNetworkConnectionChanged(isConnected(context));
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Registers with the application context. A second start without a stop keeps the one
     * registration.
     */
    public void start(Context context) {
        if (registeredWith != null)
            return;
        registeredWith = context.getApplicationContext();
        registeredWith.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Does nothing while not registered.
     */
    public void stop(Context context) {
        if (registeredWith == null)
            return;
        try {
            registeredWith.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
        registeredWith = null;
    }
}
