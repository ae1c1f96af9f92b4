// Stand-in for the payment SDK's listener of a card provisioning; the code only names the type.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface ProvisioningListener {
}
