// Stand-in for the payment SDK's results of a wallet wipe.
package com.sybelix.lde;

public enum WipeWalletResult {
    OK, ERROR
}
