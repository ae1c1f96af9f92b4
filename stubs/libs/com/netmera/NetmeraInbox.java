// Stand-in for the Netmera SDK's inbox page: the fetched objects; status changes go to the in-memory inbox.
package com.netmera;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class NetmeraInbox {
    private final List<NetmeraPushObject> objects;

    NetmeraInbox(List<NetmeraPushObject> objects) {
        this.objects = objects;
    }

    public List<NetmeraPushObject> pushObjects() {
        return objects;
    }

    /** Counts the objects of the whole inbox whose status shares a bit with the given one. */
    public int countForStatus(int status) {
        return Netmera.count(status);
    }

    public void updateStatus(List<NetmeraPushObject> pushObjects, int status, NetmeraInboxStatusCallback callback) {
        synchronized (Netmera.class) {
            for (NetmeraPushObject object : pushObjects)
                object.status = status;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onSetStatusInbox(null));
    }

    public interface NetmeraInboxFetchCallback {
        void onFetchInbox(NetmeraInbox netmeraInbox, NetmeraError netmeraError);
    }

    public interface NetmeraInboxStatusCallback {
        void onSetStatusInbox(NetmeraError netmeraError);
    }
}
