// Stand-in for the Netmera SDK's event base class: an event is its code plus its serialized fields.
package com.netmera;

public abstract class NetmeraEvent {
    protected abstract String eventCode();
}
