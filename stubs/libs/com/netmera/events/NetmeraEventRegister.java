// Stand-in for the Netmera SDK's register event.
package com.netmera.events;

import com.google.gson.annotations.SerializedName;
import com.netmera.NetmeraEvent;

public class NetmeraEventRegister extends NetmeraEvent {
    @SerializedName("userId")
    private final String userId;

    public NetmeraEventRegister(String userId) {
        this.userId = userId;
    }

    @Override
    protected String eventCode() {
        return "register";
    }
}
