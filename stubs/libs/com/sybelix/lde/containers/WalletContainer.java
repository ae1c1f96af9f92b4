// Stand-in for the payment SDK's wallet record: its id and keys, both null until registration.
package com.sybelix.lde.containers;

import com.sybelix.mobile_api.bytes.BytesData;

public final class WalletContainer {
    public WalletKeys keys;
    public BytesData walletId;
}
