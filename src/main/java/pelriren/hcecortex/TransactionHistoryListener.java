/*
 * Called by the library when a card's transaction history report is accepted. It resets that
 * card's sending-report status to 0 through hceLib's business service, keyed by the dcId.
 */
package pelriren.hcecortex;

import com.beldevex.mastercard.mcbp.remotemanagement.InformTransactionHistoryListener;

/**
 * A card's report reached the server: it is no longer pending.
 */
class TransactionHistoryListener implements InformTransactionHistoryListener {
    private final HceCortexServices hceCortexServices;

    TransactionHistoryListener(HceCortexServices hceCortexServices) {
        this.hceCortexServices = hceCortexServices;
    }

    @Override
    public void onSuccess(String dcId) {
        hceCortexServices.hceCortexServiceImpl.hceLib.getBusinessService().setSendingReportStatus(dcId, 0);
    }
}
