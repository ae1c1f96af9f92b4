// Stand-in for the payment SDK's kinds of application cryptogram.
package com.sybelix.core.mobilekernel;

public enum CryptogramType {
}
