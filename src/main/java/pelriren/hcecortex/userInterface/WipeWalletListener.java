package pelriren.hcecortex.userInterface;

/**
 * Result of a wallet wipe, called once on the main thread.
 */
public interface WipeWalletListener {
    void onSuccess();

    void onError();
}
