// Stand-in for the payment SDK's details of a cardholder verification; the code only names the type.
package com.beldevex.hcelib;

public final class HceCvmInfo {
}
