// Stand-in for the payment SDK's listener of failed remote notifications.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface NotificationListener {
    void onError(int functionType, String message);
}
