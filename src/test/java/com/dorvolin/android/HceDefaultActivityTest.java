/*
 * Checks under Robolectric the path of asking to become the default payment app. The request
 * starts HceDefaultActivity, and that activity asks the system's change-default screen for the
 * payment category, naming AppHceService. An OK answer from that screen must reach the listener
 * exactly once as a success and finish the activity. The HceCortexApp is built here with its
 * configuration hooks answered inline.
 */
package com.dorvolin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;

import com.beldevex.mastercard.mcbp.userinterface.MakeDefaultListener;
import com.dorvolin.android.business.HceConfiguration;
import com.dorvolin.android.services.AppHceService;
import com.lorbevel.business.NuevoBaseApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pelriren.hcecortex.HceCortexApp;
import pelriren.hcecortex.userInterface.CortexCMSConfiguration;

/** Becoming the default payment app, as the shopping and ticket menu items ask before opening. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NuevoBaseApplication.class)
public class HceDefaultActivityTest {
    @Test
    public void theSystemsAnswerReachesTheListenerOnce() {
        // The overridden hooks give the library a CMS configuration and the activity class it
        // starts for the default request.
        HceCortexApp hce = new HceCortexApp(RuntimeEnvironment.getApplication()) {
            @Override
            public CortexCMSConfiguration setCortexCMSConfiguration() {
                return new HceConfiguration();
            }

            @Override
            public Class<?> setDefaultHceClass() {
                return HceDefaultActivity.class;
            }

            @Override
            public Class<?> setHCEServiceClass() {
                return HceDefaultActivity.class;
            }
        };
        // Each listener call is recorded in order, so the final equality proves one success and no
        // abort.
        final List<String> answers = new ArrayList<>();
        hce.getHceCortexServices().getDefaultCardsManager().setAppAsDefault(new MakeDefaultListener() {
            @Override
            public void onSuccess() {
                answers.add("success");
            }

            @Override
            public void onAbort() {
                answers.add("abort");
            }
        });
        // The request starts the activity through the application, so its intent is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HceDefaultActivity.class.getName(), opened.getComponent().getClassName());

        // setup runs create, start and resume, during which the activity has already issued the
        // system request for a result.
        HceDefaultActivity activity = Robolectric.buildActivity(HceDefaultActivity.class, opened).setup().get();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CardEmulation.ACTION_CHANGE_DEFAULT, request.getAction());
        assertEquals(CardEmulation.CATEGORY_PAYMENT, request.getStringExtra(CardEmulation.EXTRA_CATEGORY));
        assertEquals(new ComponentName(activity, AppHceService.class), request.getParcelableExtra(CardEmulation.EXTRA_SERVICE_COMPONENT));
        // RESULT_OK with no data is what the system's screen returns when the user agrees.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(List.of("success"), answers);
        assertTrue(activity.isFinishing());
    }
}
