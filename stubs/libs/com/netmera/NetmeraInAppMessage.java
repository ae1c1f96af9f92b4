// Stand-in for the Netmera SDK's in-app message (a type in callbacks only).
package com.netmera;

public class NetmeraInAppMessage {
}
