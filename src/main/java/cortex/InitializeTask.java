/*
 * On the thread that runs it, reads from the database whether keyId is marked initialized. It then
 * posts onMPAReady or onRegistrationNeeded to the main thread.
 */
package cortex;

import pelriren.hcecortex.userInterface.InitializationListener;

/**
 * Initialization without the HCE library: only the stored key id counts.
 */
public class InitializeTask implements Runnable {
    private final CortexServiceImpl service;
    private final String keyId;
    private final InitializationListener listener;

    public InitializeTask(CortexServiceImpl service, String keyId, InitializationListener listener) {
        this.service = service;
        this.keyId = keyId;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Read into a final local before posting, so the main-thread runnable does no database
        // access itself.
        final boolean initialized = service.dataBase.isInitialized(keyId);
        service.onMain(new Runnable() {
            @Override
            public void run() {
                if (initialized)
                    listener.onMPAReady();
                else
                    listener.onRegistrationNeeded();
            }
        });
    }
}
