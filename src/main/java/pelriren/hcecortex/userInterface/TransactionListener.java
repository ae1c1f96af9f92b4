package pelriren.hcecortex.userInterface;

import com.sybelix.userinterface.DisplayTransactionInfo;

/**
 * Events of one contactless activation, called on the main thread: ready, then completed or
 * aborted.
 */
public interface TransactionListener {
    void onTransactionCompleted(DisplayTransactionInfo displayTransactionInfo);

    void onContactLessReady();

    void onTransactionAbort(DisplayTransactionInfo displayTransactionInfo);
}
