/*
 * Manages the host-card-emulation wallet for the logged-in customer. It checks NFC capability,
 * sets up the HceCortexApp SDK, and initializes or registers the customer with it. create() must
 * run before any method that uses hceCortexApp, because that field stays null until then. The
 * initialize and register calls are asynchronous: their listener callbacks update the shared
 * isWalletActivated and isRegistrationNeeded flags, then report to the caller's SimpleCallback.
 * The customer id that last activated a wallet is kept in preferences, so a later check can tell
 * when a different customer has logged in.
 */
package com.dorvolin.android.business;

import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import pelriren.hcecortex.HceCortexApp;
import pelriren.hcecortex.HceCortexServices;
import pelriren.hcecortex.userInterface.CortexCMSConfiguration;
import pelriren.hcecortex.userInterface.InitializationListener;
import pelriren.hcecortex.userInterface.WalletActivationListener;

import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

public class HceBusinessLogic {
    private NklyBusinessLogic nklyBusinessLogic;
    private HceCortexApp hceCortexApp;
    /**
     * Set true only when register activates the wallet or initialization reports the MPA ready;
     * cleared on activation or initialization errors, on a registration request and by logout.
     */
    private boolean isWalletActivated = false;
    /**
     * Set true when the stored customer id differs from the current one, or when the SDK asks for
     * registration or fails to initialize; only a successful activation or logout clears it.
     */
    private boolean isRegistrationNeeded = false;
    private boolean checkReplenishmentCalledOnce = false;
    private Class<?> defaultActivity;
    /**
     * Cached lazily by hasNFCSupport and isNFCEnabled; on a device with no adapter it stays null,
     * so both methods query the system service again on every call there.
     */
    private NfcAdapter nfcAdapter;

    HceBusinessLogic(NklyBusinessLogic nklyBusinessLogic, Class<?> defaultActivity) {
        this.nklyBusinessLogic = nklyBusinessLogic;
        this.defaultActivity = defaultActivity;
    }

    public boolean isWalletActivated() {
        return this.isWalletActivated;
    }

    public boolean isRegistrationNeeded() {
        return this.isRegistrationNeeded;
    }

    public HceCortexServices getHceCortexServices() {
        return hceCortexApp.getHceCortexServices();
    }

    public HceCortexApp getHceCortexApp() {
        return hceCortexApp;
    }

    /**
     * Resets only the in-memory flags; the HceCortexApp instance and the stored customer id are
     * kept, so checkRegistrationNeeded after a different login still detects the change.
     */
    public void logout() {
        isWalletActivated = false;
        isRegistrationNeeded = false;
        checkReplenishmentCalledOnce = false;
    }

    public void create() {
        // The anonymous subclass gives the SDK its configuration and points both the default HCE
        // class and the HCE service class at the same defaultActivity passed to the constructor.
        this.hceCortexApp = new HceCortexApp(nklyBusinessLogic.getBaseApplication()) {
            @Override
            public CortexCMSConfiguration setCortexCMSConfiguration() {
                return new HceConfiguration();
            }

            @Override
            public Class<?> setDefaultHceClass() {
                return defaultActivity;
            }

            @Override
            public Class<?> setHCEServiceClass() {
                return defaultActivity;
            }
        };
    }

    /**
     * @return whether the device supports host card emulation and has an NFC adapter
     */
    public boolean hasNFCSupport() {
        // Both conditions must hold: the HCE system feature and a non-null default adapter; NFC
        // being switched off in settings does not affect this result, which isNFCEnabled checks
        // instead.
        boolean hasNFC = nklyBusinessLogic.getBaseApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
        if (nfcAdapter == null) {
            NfcManager manager = (NfcManager) nklyBusinessLogic.getBaseApplication().getSystemService(Context.NFC_SERVICE);
            nfcAdapter = manager.getDefaultAdapter();
        }

        return (nfcAdapter != null && hasNFC);
    }

    /**
     * @return is NFC activated in settings
     */
    public boolean isNFCEnabled() {
        if (nfcAdapter == null) {
            NfcManager manager = (NfcManager) nklyBusinessLogic.getBaseApplication().getSystemService(Context.NFC_SERVICE);
            nfcAdapter = manager.getDefaultAdapter();
        }

        // Returns false when no adapter exists, so callers need not call hasNFCSupport first.
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    private void setRegisteredCustomerId(String customerId) {
        // Stored under the same key that checkRegistrationNeeded compares against, tying a
        // completed activation to one customer.
        nklyBusinessLogic.getBaseApplication().writePrefIfNotEmpty("hceCustomerId", customerId);
    }

    private String getRegisteredCustomerId() {
        return nklyBusinessLogic.getBaseApplication().readPref("hceCustomerId");
    }

    //region HCE Register

    public void register(final SimpleCallback callback) {
        // Captured before the async call, so the id saved on activation is the one sent to
        // register.
        final String customerId = this.nklyBusinessLogic.getAuthBusinessLogic().getCustomerID();
        CommonHelper.log("doublecheck", "HCE double check");

        hceCortexApp.getHceCortexServices().register(customerId, new WalletActivationListener() {
            @Override
            public void onWalletActivated() {
                CommonHelper.log("HCE register onWalletActivated true");
                isRegistrationNeeded = false;
                isWalletActivated = true;
                setRegisteredCustomerId(customerId);

                callback.onDone(true);
            }

            @Override
            public void onCreateHceFinished() {
                CommonHelper.log("HCE register onCreateHceFinished true");
                // Reports success through the two-argument onDone without changing either flag or
                // saving the customer id, unlike onWalletActivated.
                callback.onDone(true, new SimpleCallback());
            }

            @Override
            public void onActivationError(String errorCode, String errorDescription, String workProcess, int status) {
                CommonHelper.error("HCE register onActivationError", errorCode, errorDescription, status);
                showToast(errorCode + " - " + errorDescription);
                // Both error paths clear isWalletActivated but leave isRegistrationNeeded as it
                // was, and each shows a long toast.
                isWalletActivated = false;
                callback.onDone(false);
            }

            @Override
            public void onActivationStarted() {
                CommonHelper.log("HCE register onActivationStarted");
            }

            @Override
            public void onActivationProcessing() {
                CommonHelper.log("HCE register onActivationProcessing");
            }

            @Override
            public void onNetWorkError() {
                CommonHelper.error("HCE register onNetWorkError");
                isWalletActivated = false;
                callback.onDone(false);
                showToast("HCE register onNetWorkError");
            }
        });
    }

    private void showToast(final String message) {
        // Posts to the main looper so listener callbacks can request a toast from any thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(nklyBusinessLogic.getBaseApplication().getApplicationContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    //endregion

    //region HCE checkRegistrationNeeded
    public void checkRegistrationNeeded(final SimpleCallback callback) {
        CommonHelper.log("HCE checkIsRegistrationNeeded");

        final String customerId = nklyBusinessLogic.getAuthBusinessLogic().getCustomerID();

        // A null stored id never equals the current one, so a first run also takes this branch.
        // Example: stored id A and logged-in id B set isRegistrationNeeded true and skip SDK
        // initialization entirely.
        if (!nklyBusinessLogic.getAuthBusinessLogic().getCustomerID().equals(getRegisteredCustomerId())) {
            CommonHelper.log("HCE checkIsRegistrationNeeded customerId diff", nklyBusinessLogic.getAuthBusinessLogic().getCustomerID(), getRegisteredCustomerId());
            isRegistrationNeeded = true;
            // onDone(true) means the check finished, not that registration is needed; callers read
            // isRegistrationNeeded for the answer.
            callback.onDone(true);
            return;
        }

        hceCortexApp.getHceCortexServices().initialize(customerId, new InitializationListener() {
            @Override
            public void onRegistrationNeeded() {
                CommonHelper.log("HCE initializeIfNot onRegistrationNeeded");
                isRegistrationNeeded = true;
                callback.onDone(true);
            }

            @Override
            public void onError(String errorCode, String errorDesc, String workingProcess, int status) {
                CommonHelper.log("HCE checkIsRegistrationNeeded onError");
                // An error is treated as needing registration, yet it is reported as a failed
                // check with onDone(false).
                isRegistrationNeeded = true;
                callback.onDone(false);
            }

            @Override
            public void onMPAReady() {
                CommonHelper.log("HCE checkIsRegistrationNeeded onMPAReady true");
                // Leaves both flags untouched, so isRegistrationNeeded keeps whatever an earlier
                // call set.
                callback.onDone(true);
            }
        });
    }

    //endregion

    //region HCE initializeIfNot

    public boolean checkShowButton() {
        // Requires NFC to be supported but not enabled in settings.
        return (nklyBusinessLogic.getAuthBusinessLogic().isLoggedIn() && hasNFCSupport());
    }

    public void initializeIfNot(final SimpleCallback callback) {
        CommonHelper.log("HCE initializeIfNot", isWalletActivated, isRegistrationNeeded);
        final String customerId = nklyBusinessLogic.getAuthBusinessLogic().getCustomerID();

        if (!nklyBusinessLogic.getAuthBusinessLogic().isLoggedIn()) {
            // Without a login the SDK is never called and the callback fails at once.
            callback.onDone(false);
        }
        else {
            hceCortexApp.getHceCortexServices().initialize(customerId, new InitializationListener() {
                @Override
                public void onRegistrationNeeded() {
                    CommonHelper.log("HCE initializeIfNot onRegistrationNeeded");
                    isRegistrationNeeded = true;
                    isWalletActivated = false;

                    // Chains straight into register with the same callback, so the caller receives
                    // the registration outcome instead of an initialization result.
                    register(callback);
                }

                @Override
                public void onError(String errorCode, String errorDesc, String workingProcess, int status) {
                    CommonHelper.log("HCE initializeIfNot onError");
                    isRegistrationNeeded = true;
                    isWalletActivated = false;
                    callback.onDone(false);
                }

                @Override
                public void onMPAReady() {
                    CommonHelper.log("HCE initializeIfNot onMPAReady true");
                    isWalletActivated = true;
                    callback.onDone(true);
                }
            });
        }
    }

    //endregion
}
