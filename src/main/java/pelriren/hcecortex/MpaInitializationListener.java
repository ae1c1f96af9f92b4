/*
 * Bridges the payment library's initialization callbacks to the app's InitializationListener. Each
 * call is posted through hceCortexServiceImpl.onMain, and onMPAReady first checks the database for
 * this keyId.
 */
package pelriren.hcecortex;

import pelriren.hcecortex.userInterface.InitializationListener;

/**
 * Passes the library's initialization on to the main thread. A ready wallet registered for
 * another key id (customer) needs registration.
 */
class MpaInitializationListener implements com.beldevex.mastercard.mcbp.userinterface.InitializationListener {
    private final HceCortexServices hceCortexServices;
    private final String keyId;
    private final InitializationListener listener;

    MpaInitializationListener(HceCortexServices hceCortexServices, String keyId, InitializationListener listener) {
        this.hceCortexServices = hceCortexServices;
        this.keyId = keyId;
        this.listener = listener;
    }

    @Override
    public void onRegistrationNeeded() {
        // The onMPAReady fallback also comes through here, so both outcomes use the same posting
        // path.
        hceCortexServices.hceCortexServiceImpl.onMain(new Runnable() {
            @Override
            public void run() {
                listener.onRegistrationNeeded();
            }
        });
    }

    @Override
    public void onMPAReady() {
        // The check runs before anything is posted. The return keeps onMPAReady from also reaching
        // the listener, so the listener gets only one of the two calls.
        if (!hceCortexServices.dataBase.isInitialized(keyId)) {
            onRegistrationNeeded();
            return;
        }
        hceCortexServices.hceCortexServiceImpl.onMain(new Runnable() {
            @Override
            public void run() {
                listener.onMPAReady();
            }
        });
    }
}
