// Stand-in for the payment SDK's user-interface listener; the code only names the type.
package com.beldevex.mastercard.mcbp.userinterface;

public interface UIListener {
}
