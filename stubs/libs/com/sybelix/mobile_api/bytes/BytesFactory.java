// Stand-in for the payment SDK's factory of Bytes.
package com.sybelix.mobile_api.bytes;

import java.security.SecureRandom;

public class BytesFactory {
    public static final BytesFactory DEFAULT = new BytesFactory();
    private final SecureRandom random = new SecureRandom();

    public Bytes allocate(int length) {
        return new Bytes(new byte[length]);
    }

    public Bytes allocateRandom(int length) {
        byte[] b = new byte[length];
        random.nextBytes(b);
        return new Bytes(b);
    }
}
