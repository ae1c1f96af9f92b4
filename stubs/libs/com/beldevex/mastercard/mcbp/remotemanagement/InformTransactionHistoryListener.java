// Stand-in for the payment SDK's listener told when a card's transaction history reached the server; called on the main thread.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface InformTransactionHistoryListener {
    void onSuccess(String dcId);
}
