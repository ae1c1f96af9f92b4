// Stand-in for the payment SDK's wallet registration with the card-management server.
package com.beldevex.mastercard.mcbp.core;

import com.beldevex.mastercard.mcbp.remotemanagement.CmsClient;
import com.beldevex.mastercard.mcbp.remotemanagement.CmsRequestException;
import com.beldevex.mastercard.mcbp.remotemanagement.RegisterResultStatus;
import com.beldevex.mastercard.mcbp.userinterface.CMSActivationListener;
import com.sybelix.lde.containers.WalletContainer;
import com.sybelix.lde.containers.WalletKeys;
import com.sybelix.mobile_api.bytes.BytesData;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterToCmsTask implements Runnable {
    private final HCExpertBusinessServices services;
    private final CMSActivationListener listener;
    private final String serviceProviderId;
    private final String walletId;
    private final String walletData;

    public RegisterToCmsTask(HCExpertBusinessServices services, CMSActivationListener listener, String serviceProviderId, String walletId, String walletData) {
        this.services = services;
        this.listener = listener;
        this.serviceProviderId = serviceProviderId;
        this.walletId = walletId;
        this.walletData = walletData;
    }

    /** The server answers the wallet keys and its cards; the local store takes them. */
    @Override
    public void run() {
        final CmsClient cms = services.cms;
        try {
            JSONObject answer = cms.call("Register", "WspId", cms.config.getWspId(), "ServiceProviderId", serviceProviderId,
                    "WalletId", walletId, "WalletData", walletData, "Version", cms.device.version);
            cms.mainHandler.post(listener::onActivationProcessing);
            WalletContainer wallet = new WalletContainer();
            wallet.walletId = BytesData.fromHex(walletId);
            wallet.keys = new WalletKeys(BytesData.fromHex(answer.getString("ConfKey")), BytesData.fromHex(answer.getString("MacKey")));
            cms.wallet = wallet;
            services.ldeBusinessService.lde.update(answer.getJSONArray("Cards"), cms.mainHandler);
            cms.mainHandler.post(listener::onActivationSuccess);
        } catch (final CmsRequestException e) {
            cms.mainHandler.post(() -> listener.onActivationError(e.status, e.code, e.getMessage(), e.httpStatus));
        } catch (final JSONException e) {
            cms.mainHandler.post(() -> listener.onActivationError(RegisterResultStatus.ERROR_MCBP, "-1", e.getMessage(), 200));
        }
    }
}
