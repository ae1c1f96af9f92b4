/*
 * On each connectivity broadcast, asks the ConnectivityManager for the active network. Only when
 * one exists and is connected does it have the shared services retry the requests still pending.
 */
package pelriren.hcecortex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Sends pending ticket reports once the phone is connected again.
 */
public class HceNetworkReceiver extends BroadcastReceiver {
    private final HceCortexServices hceCortexServices;

    public HceNetworkReceiver(HceCortexServices hceCortexServices) {
        this.hceCortexServices = hceCortexServices;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no network, so the null check must come
        // first; a broadcast about a lost connection does nothing.
        if (network != null && network.isConnected())
            hceCortexServices.checkPendingRequest();
    }
}
