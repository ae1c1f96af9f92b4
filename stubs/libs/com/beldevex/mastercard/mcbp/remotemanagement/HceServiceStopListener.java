// Stand-in for the payment SDK's listener told when the wallet was wiped and HCE stops.
package com.beldevex.mastercard.mcbp.remotemanagement;

public interface HceServiceStopListener {
    void onStop();
}
