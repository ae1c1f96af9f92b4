// Stand-in for the payment SDK's local wallet wipe: cards, logs and state of the local data store.
package com.beldevex.mastercard.mcbp.remotemanagement;

import com.sybelix.lde.WipeWalletResult;

import lde.LocalDataEngine;

public final class WalletWiper {
    private final LocalDataEngine lde;

    public WalletWiper(LocalDataEngine lde) {
        this.lde = lde;
    }

    public WipeWalletResult wipe() {
        lde.wipe();
        return WipeWalletResult.OK;
    }
}
