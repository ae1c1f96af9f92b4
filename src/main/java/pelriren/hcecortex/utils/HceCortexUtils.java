package pelriren.hcecortex.utils;

/**
 * The app's login token and session id, handed over at each change and sent with ticket
 * requests.
 */
public class HceCortexUtils {
    private static volatile String lastToken;
    private static volatile String lastSessionID;

    public static void setLastToken(String token) {
        lastToken = token;
    }

    public static String getLastToken() {
        return lastToken;
    }

    public static void setLastSessionID(String sessionID) {
        lastSessionID = sessionID;
    }

    public static String getLastSessionID() {
        return lastSessionID;
    }
}
