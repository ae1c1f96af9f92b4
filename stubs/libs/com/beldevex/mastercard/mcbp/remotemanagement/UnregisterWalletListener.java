// Stand-in for the payment SDK's listener of a wallet unregistration; called on the main thread.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface UnregisterWalletListener {
    void onSuccess();

    void onError();
}
