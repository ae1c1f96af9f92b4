// Stand-in for the payment SDK's card on the phone: its payments left (tickets) and the contactless tap.
package com.beldevex.hcelib;

import android.os.Handler;

import com.beldevex.mastercard.mcbp.remotemanagement.CmsCrypto;
import com.sybelix.core.card.ActivateCLResultCode;
import com.sybelix.core.card.ActivateContactlessResult;
import com.sybelix.core.card.CardListener;
import com.sybelix.core.card.TransactionInformation;
import com.sybelix.mobile_api.bytes.BytesData;

import java.util.Arrays;

import lde.TransactionLogs;
import mpp.MppLite;

public final class CBPCard {
    /** The transport card: one payment per ticket, each tap is logged for the server. */
    public static final String TRANSPORT = "TRANSPORT";
    private final String dcId;
    private final String type;
    private final BytesData key;
    private final TransactionLogs logs;
    private final Handler mainHandler;
    private int paymentsLeft;
    private int atc;
    private MppLite contactless;

    public CBPCard(String dcId, String type, BytesData key, int paymentsLeft, TransactionLogs logs, Handler mainHandler) {
        this.dcId = dcId;
        this.type = type;
        this.key = key;
        this.paymentsLeft = paymentsLeft;
        this.logs = logs;
        this.mainHandler = mainHandler;
    }

    public String getDcId() {
        return dcId;
    }

    public String getType() {
        return type;
    }

    public synchronized int numberPaymentsLeft() {
        return paymentsLeft;
    }

    public synchronized void setPaymentsLeft(int paymentsLeft) {
        this.paymentsLeft = paymentsLeft;
    }

    /** Arms the card for one tap; a transport card without tickets aborts at once. */
    public synchronized ActivateContactlessResult activateContactless(final CardListener listener) {
        if (TRANSPORT.equals(type) && paymentsLeft == 0) {
            contactless = null;
            mainHandler.post(() -> listener.onTransactionAbort(new TransactionInformation()));
            return new ActivateContactlessResult(ActivateCLResultCode.NO_PAYMENTS_LEFT, null);
        }
        contactless = new MppLite(this, listener, mainHandler);
        mainHandler.post(listener::onContactlessReady);
        return new ActivateContactlessResult(ActivateCLResultCode.OK, contactless);
    }

    /** The record the next tap fills in. */
    public synchronized void startContactless(TransactionInformation transactionInformation) {
        if (contactless != null)
            contactless.start(transactionInformation);
    }

    public synchronized void stopContactLess() {
        contactless = null;
    }

    /** A command from the reader; refused while the card is not armed. */
    public synchronized byte[] processApdu(byte[] apdu) {
        return contactless == null ? MppLite.CONDITIONS_NOT_SATISFIED : contactless.process(apdu);
    }

    public synchronized void onDeactivated(int reason) {
        if (contactless != null)
            contactless.deactivated();
    }

    /**
     * Pays for the reader's data (amount and currency): counts the tap, signs it and, on the
     * transport card, uses a ticket and logs the tap. False when no ticket is left.
     */
    public synchronized boolean pay(byte[] terminalData, TransactionInformation transaction) {
        boolean transport = TRANSPORT.equals(type);
        if (transport && paymentsLeft == 0)
            return false;
        atc++;
        byte[] signed = Arrays.copyOf(terminalData, terminalData.length + 2);
        signed[terminalData.length] = (byte) (atc >> 8);
        signed[terminalData.length + 1] = (byte) atc;
        transaction.atc = atc;
        transaction.cryptogram = new CmsCrypto().computeMac(new BytesData(signed), key).getHexString();
        if (transport) {
            paymentsLeft--;
            logs.add(dcId, transaction);
        }
        return true;
    }
}
