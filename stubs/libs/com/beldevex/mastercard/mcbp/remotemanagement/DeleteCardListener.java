// Stand-in for the payment SDK's listener of a card deletion; told on the calling thread.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface DeleteCardListener {
    void onSuccess();
    void onError(RegisterResultStatus status, String message);
}
