/*
 * Extends the contactless bridge for the transport card. When a validator completes a transaction,
 * it first asks the services to send the card's transaction log report, keyed by the card's dcId,
 * and only then tells the screen.
 */
package pelriren.hcecortex;

import com.beldevex.hcelib.CBPCard;
import com.sybelix.core.card.TransactionInformation;

import pelriren.hcecortex.userInterface.TransactionListener;

/**
 * A ticket used at a validator is reported before the screen hears of it.
 */
class TransportActivationCallback extends ContactlessActivationCallback {
    private final CBPCard card;

    TransportActivationCallback(HceCortexServices hceCortexServices, TransactionListener transactionListener, CBPCard card) {
        super(hceCortexServices, transactionListener);
        this.card = card;
    }

    @Override
    public void onTransactionCompleted(TransactionInformation transactionInformation) {
        // Called before super, so the report has been started before the screen reacts; ready and
        // abort events pass through unchanged.
        hceCortexServices.sendTransactionLogsReport(card.getDcId());
        super.onTransactionCompleted(transactionInformation);
    }
}
