// Stand-in for the payment SDK's listener of a card provisioning; told on the calling thread.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface ProvisioningListener {
    void onSuccess();
    void onError(RegisterResultStatus status, String message);
}
