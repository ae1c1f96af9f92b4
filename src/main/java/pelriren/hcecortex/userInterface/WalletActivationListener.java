package pelriren.hcecortex.userInterface;

/**
 * Steps of a wallet registration, each called at most once on the main thread. It ends with
 * onWalletActivated followed by onCreateHceFinished once the wallet is created, or with
 * onActivationError or onNetWorkError.
 */
public interface WalletActivationListener {
    void onWalletActivated();

    void onCreateHceFinished();

    void onActivationError(String errorCode, String errorDescription, String workProcess, int status);

    void onActivationStarted();

    void onActivationProcessing();

    void onNetWorkError();
}
