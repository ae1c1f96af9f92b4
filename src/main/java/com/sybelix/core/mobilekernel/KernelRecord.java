/*
 * Mutable record of transaction amounts, type, key index, date, requested cryptogram and kernel
 * config; primitives default to zero.
 */
package com.sybelix.core.mobilekernel;

import common.KernelConfig;

public final class KernelRecord {
    public long amountAuthorized;
    public long amountOther;
    public char transactionType;
    public byte keyIndex;
    public long transactionDate;
    public CryptogramType requestedCryptogram;
    public KernelConfig kernelConfig;
    public char sequenceCode;
}
