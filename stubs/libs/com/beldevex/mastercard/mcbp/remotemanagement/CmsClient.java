// Stand-in for the payment SDK's client of the card-management server: shared wallet state, listeners and requests.
package com.beldevex.mastercard.mcbp.remotemanagement;

import android.content.Context;
import android.os.Handler;

import app.http.HttpClient;
import app.http.HttpException;
import app.http.HttpRequest;
import app.http.HttpResponse;
import cdcvm.CdcvmResult;

import com.beldevex.mastercard.mcbp.userinterface.UIListener;
import com.beldevex.mastercard.mcbp.userinterface.UINotificationListener;
import com.sybelix.lde.containers.WalletContainer;
import com.sybelix.mobile_api.bytes.BytesData;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import pelriren.hcecortex.userInterface.CortexCMSConfiguration;

public final class CmsClient {
    public NotificationListener notificationListener;
    public UnregisterWalletListener unregisterWalletListener;
    public boolean rootDetected;
    public PinChangeListener pinChangeListener;
    public UIListener uiListener;
    public UINotificationListener uiNotificationListener;
    public WalletContainer wallet = new WalletContainer();
    public final CmsCrypto crypto = new CmsCrypto();
    public final WalletWiper walletWiper;
    public HceServiceStopListener hceServiceStopListener;
    public int lastFunctionType;
    public boolean replenishmentFlag;
    public CdcvmResult cdcvmOverride;
    public final CdcvmResult cdcvmResult = new CdcvmResult();
    public final CmsDevice device;
    public InformTransactionHistoryListener informTransactionHistoryListener;
    public final CortexCMSConfiguration config;
    public final HttpClient httpClient;
    /** Every listener of the library is called through this handler, on the main thread. */
    public final Handler mainHandler;
    private String token;

    public CmsClient(Context context, CortexCMSConfiguration config, HttpClient httpClient, WalletWiper walletWiper, Handler mainHandler) {
        this.config = config;
        this.httpClient = httpClient;
        this.walletWiper = walletWiper;
        this.mainHandler = mainHandler;
        this.device = new CmsDevice(context, this);
    }

    public static String hexToString(String hex) {
        return new String(BytesData.fromHex(hex).getBytes(), StandardCharsets.UTF_8);
    }

    /** The server asks for a session: the next replenishment check fetches its data at once. */
    public void openRemoteSession(BytesData rnsMessage) {
        replenishmentFlag = true;
    }

    /** The MAC of the wallet id under the wallet's MAC key, recomputed when renew is set. */
    public synchronized String getToken(boolean renew) {
        if (renew || token == null)
            token = crypto.computeMac(wallet.walletId, wallet.keys.getMacKey()).getHexString();
        return token;
    }

    /**
     * Posts the fields (name, value, name, value...) to function under the configured base URL.
     * Returns the JSON answer when its ResponseCode is 0000.
     */
    public JSONObject call(String function, String... fields) throws CmsRequestException {
        HttpRequest request = httpClient.createRequest(config.urlInit() + "/" + function);
        for (int i = 0; i < fields.length; i += 2)
            request.put(fields[i], fields[i + 1]);
        HttpResponse response;
        try {
            response = httpClient.execute(request);
        } catch (HttpException e) {
            throw new CmsRequestException(RegisterResultStatus.ERROR_NETWORK, "-1", e.getMessage(), 0);
        }
        if (response.statusCode != 200)
            throw new CmsRequestException(response.statusCode == 404 ? RegisterResultStatus.ERROR_URL : RegisterResultStatus.ERROR_NETWORK,
                    String.valueOf(response.statusCode), response.toString(), response.statusCode);
        try {
            JSONObject answer = new JSONObject(response.body.getString());
            if (!"0000".equals(answer.getString("ResponseCode")))
                throw new CmsRequestException(RegisterResultStatus.ERROR_MCBP, answer.getString("ResponseCode"),
                        answer.optString("ResponseMessage"), 200);
            return answer;
        } catch (JSONException e) {
            throw new CmsRequestException(RegisterResultStatus.ERROR_MCBP, "-1", e.getMessage(), 200);
        }
    }
}
