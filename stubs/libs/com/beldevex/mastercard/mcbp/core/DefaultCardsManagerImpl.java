// Stand-in for the payment SDK's default payment app request: opens the app's default HCE screen, which answers defaultListener.
package com.beldevex.mastercard.mcbp.core;

import android.content.Context;
import android.content.Intent;

import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;
import com.sybelix.core.DefaultCardsManager;

public final class DefaultCardsManagerImpl implements DefaultCardsManager {
    private final Context context;
    private final Class<?> defaultHceClass;
    MakeDefaultListener defaultListener;

    public DefaultCardsManagerImpl(Context context, Class<?> defaultHceClass) {
        this.context = context;
        this.defaultHceClass = defaultHceClass;
    }

    @Override
    public void setAppAsDefault(MakeDefaultListener listener) {
        defaultListener = listener;
        context.startActivity(new Intent(context, defaultHceClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
