// Stand-in for the payment SDK's wallet keys handed out by the card-management server.
package com.sybelix.lde.containers;

import com.sybelix.mobile_api.bytes.BytesData;

public final class WalletKeys {
    private final BytesData confKey;
    private final BytesData macKey;

    public WalletKeys(BytesData confKey, BytesData macKey) {
        this.confKey = confKey;
        this.macKey = macKey;
    }

    public BytesData getConfKey() {
        return confKey;
    }

    public BytesData getMacKey() {
        return macKey;
    }
}
