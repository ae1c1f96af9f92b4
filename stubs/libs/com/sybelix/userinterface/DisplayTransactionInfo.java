// Stand-in for the payment SDK's view of a transaction shown to the user.
package com.sybelix.userinterface;

public interface DisplayTransactionInfo {
    String getDisplayableAmount();
}
