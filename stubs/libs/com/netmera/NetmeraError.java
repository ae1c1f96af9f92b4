// Stand-in for the Netmera SDK's error (this in-memory stand-in never fails).
package com.netmera;

public class NetmeraError extends Exception {
}
