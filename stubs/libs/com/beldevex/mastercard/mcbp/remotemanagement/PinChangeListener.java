// Stand-in for the payment SDK's listener of a PIN change; the code only names the type.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface PinChangeListener {
}
