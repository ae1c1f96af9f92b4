/*
 * Links the history report to the wipe: once the library reports a card's history as sent, it
 * starts wipeWallet with the same WipeWalletListener.
 */
package cortex;

import com.beldevex.mastercard.mcbp.remotemanagement.InformTransactionHistoryListener;

import pelriren.hcecortex.userInterface.WipeWalletListener;

/**
 * Once the card's last taps are reported, the wallet is wiped.
 */
public class WipeTransactionHistoryListener implements InformTransactionHistoryListener {
    private final CortexServiceImpl service;
    private final WipeWalletListener listener;

    public WipeTransactionHistoryListener(CortexServiceImpl service, WipeWalletListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String dcId) {
        // The reported dcId is not used here; the whole wallet is unregistered, not only that
        // card.
        service.wipeWallet(listener);
    }
}
