// Stand-in for the payment SDK's result codes of a kernel transaction.
package com.sybelix.core.mobilekernel;

public enum GetRPTransactionResultCode {
}
