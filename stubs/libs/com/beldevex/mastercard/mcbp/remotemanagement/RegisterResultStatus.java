// Stand-in for the payment SDK's kinds of failure of a card-management request.
package com.beldevex.mastercard.mcbp.remotemanagement;

public enum RegisterResultStatus {
    ERROR_MCBP, ERROR_NETWORK, ERROR_URL
}
