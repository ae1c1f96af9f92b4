/*
 * Checks ConnectionReceiver's registration lifecycle: a stop before any start, a doubled start,
 * connectivity flips made through TestBackend.network, and silence after stop. The listener is set
 * on the public field and records every state it is told.
 */
package com.lorbevel.business.receivers;

import static com.dorvolin.android.TestBackend.network;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        // Stopping before any start must not throw.
        receiver.stop(context);
        receiver.start(context);
        receiver.start(context);

        network(false);
        network(true);
        assertEquals("one registration despite two starts", List.of(false, true), seen);

        receiver.stop(context);
        network(false);
        // After stop, a lost connection no longer reaches the listener.
        assertEquals(List.of(false, true), seen);
    }
}
