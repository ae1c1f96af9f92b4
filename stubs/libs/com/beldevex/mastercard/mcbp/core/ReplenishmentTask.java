// Stand-in for the payment SDK's replenishment: fetches the wallet's cards and payments left from the card-management server.
package com.beldevex.mastercard.mcbp.core;

import com.beldevex.mastercard.mcbp.remotemanagement.CmsClient;

public final class ReplenishmentTask implements Runnable {
    private final HCExpertBusinessServices services;

    public ReplenishmentTask(HCExpertBusinessServices services) {
        this.services = services;
    }

    /** Does nothing without a registered wallet; a failure leaves the cards as they are. */
    @Override
    public void run() {
        CmsClient cms = services.cms;
        if (cms.wallet.walletId == null)
            return;
        try {
            // Not while a report is under way, so the server's count and the taps still pending match.
            synchronized (cms) {
                services.ldeBusinessService.lde.update(cms.call("Replenish", "WalletId", cms.wallet.walletId.getHexString(),
                        "Token", cms.getToken(true)).getJSONArray("Cards"), cms.mainHandler);
            }
        } catch (Exception e) {
            // A failed replenishment leaves the cards as they are.
        }
    }
}
