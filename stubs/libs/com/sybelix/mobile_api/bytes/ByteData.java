// Stand-in for the payment SDK's byte holder of an HTTP response body.
package com.sybelix.mobile_api.bytes;

import java.nio.charset.StandardCharsets;

public final class ByteData {
    private final byte[] bytes;

    public ByteData(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
