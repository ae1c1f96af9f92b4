// Stand-in for the payment SDK's listener of a remote session with the card-management server; called on the main thread.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface SessionStarterListener {
    void onSessionStarted();

    void onSessionError(String message);
}
