/*
 * Adapts the card layer's CardListener events to the app's TransactionListener, one for one.
 * Ready, completed and aborted go straight through with the card's TransactionInformation, which
 * the listener receives as a DisplayTransactionInfo.
 */
package pelriren.hcecortex;

import com.sybelix.core.card.CardListener;
import com.sybelix.core.card.TransactionInformation;

import pelriren.hcecortex.userInterface.TransactionListener;

/**
 * Passes a card's contactless events on to the screen.
 */
class ContactlessActivationCallback implements CardListener {
    /**
     * Package-visible so that TransportActivationCallback can send a ticket's report through these
     * services before it forwards the completion.
     */
    final HceCortexServices hceCortexServices;
    final TransactionListener transactionListener;

    ContactlessActivationCallback(HceCortexServices hceCortexServices, TransactionListener transactionListener) {
        this.hceCortexServices = hceCortexServices;
        this.transactionListener = transactionListener;
    }

    @Override
    public void onContactlessReady() {
        transactionListener.onContactLessReady();
    }

    @Override
    public void onTransactionCompleted(TransactionInformation transactionInformation) {
        transactionListener.onTransactionCompleted(transactionInformation);
    }

    @Override
    public void onTransactionAbort(TransactionInformation transactionInformation) {
        transactionListener.onTransactionAbort(transactionInformation);
    }
}
