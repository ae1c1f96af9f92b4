// Stand-in for the payment SDK's mutable byte array of the card kernel.
package com.sybelix.mobile_api.bytes;

public final class Bytes implements Cloneable {
    private final byte[] bytes;

    Bytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getLength() {
        return bytes.length;
    }

    public byte getByte(int index) {
        return bytes[index];
    }

    public void setByte(int index, byte value) {
        bytes[index] = value;
    }

    @Override
    public Bytes clone() {
        return new Bytes(bytes.clone());
    }
}
