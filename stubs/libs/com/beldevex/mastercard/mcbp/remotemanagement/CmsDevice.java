// Stand-in for the payment SDK's view of the device: screen lock as cardholder verification.
package com.beldevex.mastercard.mcbp.remotemanagement;

import android.app.KeyguardManager;
import android.content.Context;

import com.beldevex.hcelib.HceCvmInfo;

public final class CmsDevice {
    public boolean appActive = true;
    public String version = "1.9.9.9";
    private final KeyguardManager keyguard;
    private final CmsClient cms;
    private final HceCvmInfo cvmInfo = new HceCvmInfo();

    CmsDevice(Context context, CmsClient cms) {
        this.keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        this.cms = cms;
    }

    public HceCvmInfo getCvmInfo() {
        return cvmInfo;
    }

    public boolean isMobileDeviceCvmSupported() {
        return keyguard != null && keyguard.isDeviceSecure();
    }

    public boolean isPasscodeSet() {
        return keyguard != null && keyguard.isKeyguardSecure();
    }

    /** Bound once the card-management server has handed out the wallet keys. */
    public boolean isDeviceBound() {
        return cms.wallet.keys != null;
    }

    public boolean isPinRequired() {
        return false;
    }
}
