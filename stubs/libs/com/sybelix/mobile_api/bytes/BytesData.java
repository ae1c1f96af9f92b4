// Stand-in for the payment SDK's byte buffer of keys, ids and messages.
package com.sybelix.mobile_api.bytes;

import java.util.Arrays;

public final class BytesData implements Cloneable {
    private final byte[] bytes;

    public BytesData(byte[] bytes) {
        this.bytes = bytes;
    }

    public static BytesData fromHex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new BytesData(b);
    }

    public BytesData copyOfRange(int from, int to) {
        return new BytesData(Arrays.copyOfRange(bytes, from, to));
    }

    public String getHexString() {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes)
            s.append(String.format("%02X", b));
        return s.toString();
    }

    public byte[] getBytes() {
        return bytes;
    }

    public int getLength() {
        return bytes.length;
    }

    /** Overwrites the content with zeros. */
    public void clear() {
        Arrays.fill(bytes, (byte) 0);
    }

    @Override
    public BytesData clone() {
        return new BytesData(bytes.clone());
    }

    @Override
    public String toString() {
        return getHexString();
    }
}
