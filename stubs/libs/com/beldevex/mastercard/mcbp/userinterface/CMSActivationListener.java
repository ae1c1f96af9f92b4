// Stand-in for the payment SDK's listener of a wallet registration; called on the main thread.
package com.beldevex.mastercard.mcbp.userinterface;

import com.beldevex.mastercard.mcbp.remotemanagement.RegisterResultStatus;

public interface CMSActivationListener {
    void onActivationProcessing();

    void onActivationSuccess();

    void onActivationError(RegisterResultStatus status, String errorCode, String errorMessage, int httpStatus);
}
