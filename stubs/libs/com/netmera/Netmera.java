// Stand-in for the Netmera push/inbox/events SDK (a hosted service, unreachable here): an in-memory
// inbox, the configured push callbacks and a record of the events, user and handled push objects.
package com.netmera;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public final class Netmera {
    static Context context;
    private static NetmeraConfiguration configuration;
    private static NetmeraUser user;
    private static final List<String> events = new ArrayList<>();
    private static final List<NetmeraPushObject> inbox = new ArrayList<>();
    private static final List<NetmeraPushObject> handled = new ArrayList<>();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static final long FETCH_MS = 300;

    /** Starts a session: what an earlier session recorded is dropped. */
    public static synchronized void init(NetmeraConfiguration netmeraConfiguration) {
        configuration = netmeraConfiguration;
        user = null;
        events.clear();
        inbox.clear();
        handled.clear();
    }

    public static void enablePopupPresentation() {
    }

    /** Records the event as its code and its fields in JSON, e.g. {@code n:vc {"ea":"Home"}}. */
    public static synchronized void sendEvent(NetmeraEvent event) {
        events.add(event.eventCode() + " " + new Gson().toJson(event));
    }

    public static synchronized void updateUser(NetmeraUser netmeraUser) {
        user = netmeraUser;
    }

    /**
     * Answers on the main thread with the newest objects whose status matches the filter's status
     * bits, after the round trip that the push server's inbox takes (FETCH_MS).
     */
    public static synchronized void fetchInbox(NetmeraInboxFilter filter, NetmeraInbox.NetmeraInboxFetchCallback callback) {
        List<NetmeraPushObject> page = new ArrayList<>();
        for (NetmeraPushObject object : inbox) {
            if ((object.status & filter.status) != 0 && page.size() < filter.pageSize)
                page.add(object);
        }
        NetmeraInbox result = new NetmeraInbox(page);
        main.postDelayed(() -> callback.onFetchInbox(result, null), FETCH_MS);
    }

    /** Records the object and reports it opened to the configured push callbacks. */
    public static synchronized void handlePushObject(Activity activity, NetmeraPushObject pushObject) {
        handled.add(pushObject);
        if (configuration != null && configuration.pushActionCallbacks != null)
            configuration.pushActionCallbacks.onPushOpen(activity, new Bundle(), pushObject);
    }

    /** A push arriving: it goes to the top of the inbox and to the configured push callbacks. */
    public static synchronized void receivePush(NetmeraPushObject pushObject) {
        inbox.add(0, pushObject);
        if (configuration != null && configuration.pushActionCallbacks != null)
            configuration.pushActionCallbacks.onPushReceive(context, new Bundle(), pushObject);
    }

    static synchronized int count(int status) {
        int count = 0;
        for (NetmeraPushObject object : inbox) {
            if ((object.status & status) != 0)
                count++;
        }
        return count;
    }

    public static synchronized NetmeraUser getUser() {
        return user;
    }

    public static synchronized List<String> getSentEvents() {
        return new ArrayList<>(events);
    }

    public static synchronized List<NetmeraPushObject> getHandledPushObjects() {
        return new ArrayList<>(handled);
    }
}
