package pelriren.hcecortex.userInterface;

/**
 * Result of a ticket purchase or refund, called once on the main thread. action is the
 * server's hint: "-1" none, "1" token, "2"/"3" login or OTP, "4" register, "5" force update.
 */
public interface TicketOperationListener {
    void onSuccess();

    void onError(String errorCode, String errorMessage, String action, int networkErrorCode);
}
