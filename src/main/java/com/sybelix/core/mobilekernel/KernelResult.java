/*
 * Immutable pairing of a result code with the request it answers; the constructor takes the code
 * first.
 */
package com.sybelix.core.mobilekernel;

public final class KernelResult {

    public final KernelTransactionRequest request;
    public final GetRPTransactionResultCode resultCode;

    public KernelResult(GetRPTransactionResultCode code, KernelTransactionRequest request) {
        this.request = request;
        this.resultCode = code;
    }
}
