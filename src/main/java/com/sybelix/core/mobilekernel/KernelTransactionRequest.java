/*
 * Mutable parameters for one kernel transaction: merchant, config, PDOL and data record, retry
 * count, amount, currency and country codes, unpredictable value and cryptogram type; every field
 * starts null or zero.
 */
package com.sybelix.core.mobilekernel;

import com.sybelix.mobile_api.bytes.Bytes;
import common.KernelConfig;

public final class KernelTransactionRequest {

    public String merchantName = null;
    public int transactionStatus = 0;
    public KernelConfig terminalConfig = null;
    public Bytes pdol;
    public Bytes dataRecord = null;
    public int retryCount = 0;
    public long amountAuthorized = 0L;
    public int currencyCode = 0;
    public int countryCode = 0;
    public long unpredictableValue = 0L;

    public CryptogramType cryptogramType = null;

}
