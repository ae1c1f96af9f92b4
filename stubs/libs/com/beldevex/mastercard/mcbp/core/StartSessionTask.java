// Stand-in for the payment SDK's remote session: unregistering the wallet, or reporting a card's taps.
package com.beldevex.mastercard.mcbp.core;

import com.beldevex.mastercard.mcbp.remotemanagement.CmsClient;
import com.beldevex.mastercard.mcbp.remotemanagement.CmsRequestException;
import com.beldevex.mastercard.mcbp.remotemanagement.InformTransactionHistoryListener;
import com.beldevex.mastercard.mcbp.remotemanagement.SessionStarterListener;
import com.sybelix.core.card.TransactionInformation;

import java.util.ArrayList;
import java.util.List;

import lde.LocalDataEngine;
import lde.TransactionLogs;

public final class StartSessionTask implements Runnable {
    /** Session type: the server takes the taps of card pin (111, from the app, drops the wallet). */
    static final int INFORM_TRANSACTION_HISTORY = 134;
    private final HCExpertBusinessServices services;
    private final int transactionType;
    private final String pin;
    private final SessionStarterListener listener;

    public StartSessionTask(HCExpertBusinessServices services, int transactionType, String pin, SessionStarterListener listener) {
        this.services = services;
        this.transactionType = transactionType;
        this.pin = pin;
        this.listener = listener;
    }

    /**
     * Without a registered wallet there is nothing on the server and the session starts at once.
     * A reported history goes to the history listener installed when it was sent.
     */
    @Override
    public void run() {
        final CmsClient cms = services.cms;
        LocalDataEngine lde = services.ldeBusinessService.lde;
        boolean report = transactionType == INFORM_TRANSACTION_HISTORY;
        try {
            synchronized (cms) {
                List<TransactionInformation> logs = report ? lde.logs.getTransactionLogs(pin) : new ArrayList<TransactionInformation>();
                if (cms.wallet.walletId != null)
                    cms.call("StartSession", "WalletId", cms.wallet.walletId.getHexString(), "Token", cms.getToken(true),
                            "Type", String.valueOf(transactionType), "DcId", pin, "Logs", TransactionLogs.encode(logs));
                lde.logs.remove(pin, logs);
            }
            cms.mainHandler.post(listener::onSessionStarted);
            final InformTransactionHistoryListener history = cms.informTransactionHistoryListener;
            if (report && history != null)
                cms.mainHandler.post(() -> history.onSuccess(pin));
        } catch (final CmsRequestException e) {
            cms.mainHandler.post(() -> listener.onSessionError(e.getMessage()));
        }
    }
}
