// Stand-in for the payment SDK's source of random key material.
package com.sybelix.crypto;

import com.sybelix.mobile_api.bytes.Bytes;
import com.sybelix.mobile_api.bytes.BytesFactory;

public final class RandomSource {
    public static final RandomSource INSTANCE = new RandomSource();

    public Bytes randomBytes(int length) {
        return BytesFactory.DEFAULT.allocateRandom(length);
    }
}
