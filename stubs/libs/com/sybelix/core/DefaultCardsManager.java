// Stand-in for the payment SDK's manager of the default payment app choice.
package com.sybelix.core;

import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;

public interface DefaultCardsManager {
    void setAppAsDefault(MakeDefaultListener listener);
}
