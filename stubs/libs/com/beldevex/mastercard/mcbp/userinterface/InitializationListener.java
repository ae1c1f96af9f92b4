// Stand-in for the payment SDK's listener of the wallet initialisation.
package com.beldevex.mastercard.mcbp.userinterface;

public interface InitializationListener {
    void onRegistrationNeeded();

    void onMPAReady();
}
