// Stand-in for the Netmera SDK's login event.
package com.netmera.events;

import com.google.gson.annotations.SerializedName;
import com.netmera.NetmeraEvent;

public class NetmeraEventLogin extends NetmeraEvent {
    @SerializedName("userId")
    private final String userId;

    public NetmeraEventLogin(String userId) {
        this.userId = userId;
    }

    @Override
    protected String eventCode() {
        return "login";
    }
}
