package pelriren.hcecortex;

import com.sybelix.userinterface.DisplayTransactionInfo;

/**
 * The transaction shown when the shopping card could not be activated: nothing was paid.
 */
class CardTransactionAbortHandler implements DisplayTransactionInfo {
    CardTransactionAbortHandler(HceCortexServices hceCortexServices) {
    }

    @Override
    public String getDisplayableAmount() {
        return "";
    }
}
