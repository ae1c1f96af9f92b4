/*
 * Launches the system screen that asks the user to make AppHceService the default payment service,
 * and reports the answer back to the HCE layer. onCreate sends the request once. onActivityResult
 * is the one exit: it is reached either with the system screen's result or directly when no screen
 * can take the intent. It tells the layer's listener the outcome and then closes the activity.
 */
package com.dorvolin.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;

import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;
import com.dorvolin.android.services.AppHceService;

import pelriren.hcecortex.HceCortexApp;

/**
 * Opened by the HCE layer when the app must become the default payment app: asks the system to
 * make AppHceService the default payment service, answers the layer's listener and closes.
 */
public class HceDefaultActivity extends Activity {
    /**
     * onActivityResult never checks this code, since this is the only request the activity makes.
     */
    private static final int REQUEST_DEFAULT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance still has its request pending, so starting it again would open a
        // second system screen.
        if (savedInstanceState != null)
            return;
        Intent intent = new Intent(CardEmulation.ACTION_CHANGE_DEFAULT);
        intent.putExtra(CardEmulation.EXTRA_CATEGORY, CardEmulation.CATEGORY_PAYMENT);
        intent.putExtra(CardEmulation.EXTRA_SERVICE_COMPONENT, new ComponentName(this, AppHceService.class));
        try {
            startActivityForResult(intent, REQUEST_DEFAULT);
        } catch (ActivityNotFoundException e) {
            // When no screen handles the intent, the result is fed in as a cancel, so the listener
            // still hears onAbort and the activity still finishes.
            onActivityResult(REQUEST_DEFAULT, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MakeDefaultListener listener = HceCortexApp.getInstance().getHceCortexServices().getDefaultListener();
        if (listener != null) {
            // Anything other than RESULT_OK counts as an abort, including the user backing out.
            if (resultCode == RESULT_OK)
                listener.onSuccess();
            else
                listener.onAbort();
        }
        finish();
    }
}
