package pelriren.hcecortex.userInterface;

/**
 * Result of HceCortexServices.initialize, called once on the main thread.
 */
public interface InitializationListener {
    void onRegistrationNeeded();

    void onError(String errorCode, String errorDesc, String workingProcess, int status);

    void onMPAReady();
}
