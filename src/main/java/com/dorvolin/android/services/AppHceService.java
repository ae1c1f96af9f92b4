package com.dorvolin.android.services;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import com.beldevex.hcelib.CBPCard;

import pelriren.hcecortex.HceCortexApp;

/**
 * The payment HCE service: the reader's commands go to the card the HCE layer armed for
 * contactless use; with none armed the answer is "file not found".
 */
public class AppHceService extends HostApduService {
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        CBPCard card = getCurrentCard();
        return card == null ? new byte[]{0x6A, (byte) 0x82} : card.processApdu(commandApdu);
    }

    @Override
    public void onDeactivated(int reason) {
        CBPCard card = getCurrentCard();
        if (card != null)
            card.onDeactivated(reason);
    }

    private CBPCard getCurrentCard() {
        return HceCortexApp.getInstance().getHceLib().getBusinessService().getCurrentCard();
    }
}
