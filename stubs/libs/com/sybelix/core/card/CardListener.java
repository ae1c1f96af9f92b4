// Stand-in for the payment SDK's listener of a card's contactless transaction; called on the main thread.
package com.sybelix.core.card;

public interface CardListener {
    void onContactlessReady();

    void onTransactionCompleted(TransactionInformation transactionInformation);

    void onTransactionAbort(TransactionInformation transactionInformation);
}
