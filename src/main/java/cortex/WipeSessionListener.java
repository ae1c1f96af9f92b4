package cortex;

import com.beldevex.mastercard.mcbp.remotemanagement.SessionStarterListener;

import pelriren.hcecortex.userInterface.WipeWalletListener;

/**
 * The history session before a wipe: if it fails, the wipe fails; if it starts,
 * WipeTransactionHistoryListener goes on.
 */
public class WipeSessionListener implements SessionStarterListener {
    private final WipeWalletListener listener;

    public WipeSessionListener(CortexServiceImpl service, WipeWalletListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSessionStarted() {
    }

    @Override
    public void onSessionError(String message) {
        listener.onError();
    }
}
