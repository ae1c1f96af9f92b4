// Stand-in for the Netmera SDK's login event.
package com.netmera.events;

import com.netmera.NetmeraEvent;

public class NetmeraEventLogin extends NetmeraEvent {
    public NetmeraEventLogin(String userId) {
    }

    @Override
    protected String eventCode() {
        return "login";
    }
}
