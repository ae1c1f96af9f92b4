// Stand-in for the daimajia swipe attributes: Single lets one row of a list be open at a time.
package com.daimajia.swipe.util;

public class Attributes {
    public enum Mode {
        Single, Multiple
    }
}
