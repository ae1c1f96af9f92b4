// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection;

/** Starts a directions request made with the given key. */
public class GoogleDirection {

    public static DirectionRequest withServerKey(String serverKey) {
        return new DirectionRequest(serverKey);
    }
}
