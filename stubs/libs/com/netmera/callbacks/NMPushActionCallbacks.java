// Stand-in for the Netmera SDK's push callbacks.
package com.netmera.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.netmera.NetmeraCarouselObject;
import com.netmera.NetmeraPushObject;

public interface NMPushActionCallbacks {
    /**
     * The Netmera stub calls only onPushReceive and onPushOpen, unlike the SDK.
     */
    void onPushRegister(Context context, String gcmSenderId, String pushToken);

    void onPushReceive(Context context, Bundle bundle, NetmeraPushObject pushObject);

    void onPushOpen(Context context, Bundle bundle, NetmeraPushObject pushObject);

    void onPushDismiss(Context context, Bundle bundle, NetmeraPushObject pushObject);

    void onPushButtonClicked(Context context, Bundle bundle, NetmeraPushObject pushObject);

    void onCarouselObjectSelected(Context context, Bundle bundle, NetmeraPushObject pushObject, int itemPosition, NetmeraCarouselObject carouselObject);
}
