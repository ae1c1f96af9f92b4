// Stand-in for the Netmera SDK's event base class: each event names its code.
package com.netmera;

public abstract class NetmeraEvent {
    protected abstract String eventCode();
}
