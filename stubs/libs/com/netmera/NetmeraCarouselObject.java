// Stand-in for the Netmera SDK's carousel push item (a type in callbacks only).
package com.netmera;

public class NetmeraCarouselObject {
}
