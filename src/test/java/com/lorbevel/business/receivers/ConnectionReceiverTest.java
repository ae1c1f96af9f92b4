package com.lorbevel.business.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    private void network(boolean connected) {
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tellsTheLastListenerOfLossAndReturnUntilStopped() {
        final List<Boolean> seen = new ArrayList<>();
        ConnectionReceiver receiver = new ConnectionReceiver();
        receiver.connectionReceiverListener = new ConnectionReceiver.ConnectionReceiverListener() {
            @Override
            public void onNetworkConnectionChanged(boolean isConnected) {
                seen.add(isConnected);
            }
        };
        receiver.stop(context);
        receiver.start(context);
        receiver.start(context);

        network(false);
        network(true);
        assertEquals("one registration despite two starts", List.of(false, true), seen);

        receiver.stop(context);
        network(false);
        assertEquals(List.of(false, true), seen);
    }
}
