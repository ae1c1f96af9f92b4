// Stand-in for the payment SDK's listener of messages pushed by the card-management server.
package com.beldevex.mastercard.mcbp.userinterface;

public interface UINotificationListener {
    void onMessageRecived(String message);
}
