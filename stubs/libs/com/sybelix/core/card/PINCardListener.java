// Stand-in for the payment SDK's listener asked for the cardholder PIN.
package com.sybelix.core.card;

public interface PINCardListener {
    void onPINRequired(PINListener pinListener);
}
