// Stand-in for the payment SDK's end of an unregistration: once the server dropped the wallet, it is wiped here too.
package com.beldevex.mastercard.mcbp.core;

import com.beldevex.mastercard.mcbp.remotemanagement.SessionStarterListener;

public final class UnregisterSessionListener implements SessionStarterListener {
    private final HCExpertBusinessServices services;

    public UnregisterSessionListener(HCExpertBusinessServices services) {
        this.services = services;
    }

    @Override
    public void onSessionStarted() {
        services.wipeWallet(services.cms.unregisterWalletListener);
    }

    @Override
    public void onSessionError(String message) {
        services.cms.unregisterWalletListener.onError();
    }
}
