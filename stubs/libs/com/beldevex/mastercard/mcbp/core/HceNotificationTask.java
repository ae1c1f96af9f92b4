// Stand-in for the payment SDK's handling of a pushed message: hex text, 24 bytes of RNS header then the message.
package com.beldevex.mastercard.mcbp.core;

import com.sybelix.mobile_api.bytes.BytesData;

public final class HceNotificationTask implements Runnable {
    private final HCExpertBusinessServices services;
    private final String rnsMessage;

    public HceNotificationTask(HCExpertBusinessServices services, String rnsMessage) {
        this.services = services;
        this.rnsMessage = rnsMessage;
    }

    @Override
    public void run() {
        try {
            BytesData message = BytesData.fromHex(rnsMessage);
            services.setNotificationMessage(message.copyOfRange(0, 24), message.copyOfRange(24, message.getLength()));
        } catch (RuntimeException e) {
            if (services.cms.notificationListener != null)
                services.cms.notificationListener.onError(services.cms.lastFunctionType, "EXCEPTION" + e.getMessage());
        }
    }
}
