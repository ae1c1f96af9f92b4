/*
 * Immutable pair of a result code and an MppLite instance, both fixed at construction and exposed
 * through getters.
 */
package com.sybelix.core.card;

import mpp.MppLite;

public class ActivateContactlessResult {
    private final ActivateCLResultCode code;
    private final MppLite paymentLite;


    public ActivateContactlessResult(ActivateCLResultCode code, MppLite mppLite) {
        this.code = code;
        this.paymentLite = mppLite;
    }
    public ActivateCLResultCode getCode() {
        return code;
    }
    public MppLite getMppLite() {
        return paymentLite;
    }
}
