/*
 * Plain mutable holder for card counter, cryptogram, status byte and issuer application data.
 */
package com.sybelix.core.card;

import com.sybelix.mobile_api.bytes.Bytes;

public final class IssuerCardData {
    public Bytes ATC;
    public Bytes cryptogramData;
    public byte statusByte;
    public Bytes issuerApplicationData;
}
