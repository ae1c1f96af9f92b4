// Stand-in for the payment SDK's entry point: builds the card-management client, the local store and the business services.
package com.beldevex.hcelib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.http.HttpClientImpl;

import com.beldevex.mastercard.mcbp.core.DefaultCardsManagerImpl;
import com.beldevex.mastercard.mcbp.core.HCExpertBusinessServices;
import com.beldevex.mastercard.mcbp.remotemanagement.CmsClient;
import com.beldevex.mastercard.mcbp.remotemanagement.WalletWiper;

import lde.LdeBusinessService;
import pelriren.hcecortex.userInterface.CortexCMSConfiguration;

public class HCExpertApplication {
    private final HCExpertBusinessServices businessService;

    public HCExpertApplication(Context context, CortexCMSConfiguration configuration, Class<?> defaultHceClass) {
        LdeBusinessService lde = new LdeBusinessService();
        CmsClient cms = new CmsClient(context, configuration, new HttpClientImpl(), new WalletWiper(lde.lde), new Handler(Looper.getMainLooper()));
        businessService = new HCExpertBusinessServices(cms, lde, new DefaultCardsManagerImpl(context, defaultHceClass), true);
    }

    public HCExpertBusinessServices getBusinessService() {
        return businessService;
    }
}
