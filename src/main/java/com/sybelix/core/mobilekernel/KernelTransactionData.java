/*
 * Mutable holder for one transaction's outcome: online and declined flags, cryptograms, issuer
 * data and unpredictable number; all start null or false.
 */
package com.sybelix.core.mobilekernel;

import com.sybelix.mobile_api.bytes.Bytes;

public final class KernelTransactionData {
    public boolean isOnline;
    public Bytes responseData;
    public Bytes processingOptions;
    public Bytes aip;
    public Bytes applicationCryptogram;
    public Bytes arqc;
    public Bytes tc;
    public Bytes issuerApplicationData;
    public boolean isDeclined;
    public CryptogramType cryptogramType;
    public Bytes unpredictableNumber;
}
