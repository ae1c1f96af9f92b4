// Stand-in for the payment SDK's listener of the request to become the default payment app.
package com.beldevex.mastercard.mcbp.userinterface;

public interface MakeDefaultListener {
    void onSuccess();

    void onAbort();
}
