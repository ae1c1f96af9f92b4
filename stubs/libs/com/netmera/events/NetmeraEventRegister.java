// Stand-in for the Netmera SDK's register event.
package com.netmera.events;

import com.netmera.NetmeraEvent;

public class NetmeraEventRegister extends NetmeraEvent {
    public NetmeraEventRegister(String userId) {
    }

    @Override
    protected String eventCode() {
        return "register";
    }
}
