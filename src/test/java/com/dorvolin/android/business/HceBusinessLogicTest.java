/*
 * Checks wallet activation through HceBusinessLogic. initialize runs initializeIfNot and waits for
 * its callback result, and logIn writes the preferences and stored login info that mark a customer
 * as logged in with OTP passed. The first test shows that activation fails before login and
 * succeeds after it. It also shows that repeating activation for the same customer keeps the same
 * wallet, while a different customer gets a new wallet. The second test points the init URL at a
 * port where the connection fails and expects the wallet to stay inactive.
 */
package com.dorvolin.android.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dorvolin.android.HceDefaultActivity;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.domain.models.UserLoginInfo;
import com.lorbevel.business.NuevoBaseApplication;
import com.lorbevel.business.models.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The wallet activation after login: HceBusinessLogic over the HCE stand-in and its server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NuevoBaseApplication.class)
public class HceBusinessLogicTest {
    private final NuevoBaseApplication app = (NuevoBaseApplication) RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own business logic and HCE
     * object.
     */
    private final HceBusinessLogic hce = new NklyBusinessLogic(app, "1", HceDefaultActivity.class).getHceBusinessLogic();

    private boolean initialize() {
        final List<Boolean> results = new ArrayList<>();
        hce.initializeIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                results.add(success);
            }
        });
        TestBackend.await(() -> !results.isEmpty());
        // The await stops at the first result; the size check then fails if more than one callback
        // result had arrived by that point.
        assertEquals(1, results.size());
        return results.get(0);
    }

    private String walletId() {
        return hce.getHceCortexApp().getHceLib().getBusinessService().getWalletId();
    }

    /**
     * Marks customerId as the logged-in customer with OTP passed, which is the state the later
     * initialize calls are checked against.
     */
    private void logIn(String customerId) {
        app.writePref("customerID", customerId);
        app.writePref("isOtpPassed", "True");
        app.writeDataToInternal("UserLoginInfo", new UserLoginInfo());
    }

    @Test
    public void registersEachCustomerOnceThenFindsTheWalletReady() {
        TestBackend.server();
        hce.create();
        // With no customer written yet, initialization reports false.
        assertFalse(initialize());

        logIn("10000000146");
        assertTrue(initialize());
        assertTrue(hce.isWalletActivated());
        assertEquals("10000000146", app.readPref("hceCustomerId"));
        String wallet = walletId();
        // A second initialize for the same customer succeeds and keeps the wallet id, so the
        // customer is registered only once.
        assertTrue(initialize());
        assertEquals(wallet, walletId());

        // Switching to another customer gives a different wallet id and updates hceCustomerId.
        logIn("10000000292");
        assertTrue(initialize());
        assertNotEquals(wallet, walletId());
        assertEquals("10000000292", app.readPref("hceCustomerId"));
    }

    @Test
    public void anUnreachableWalletServerLeavesTheWalletInactive() {
        TestBackend.server();
        // The original URL is saved so the finally block can restore it for later tests.
        String url = System.getProperty("ego.hce.init.url");
        // Port 1 on the loopback address is used so the init request cannot reach a wallet server.
        System.setProperty("ego.hce.init.url", "http://127.0.0.1:1/hce/init");
        try {
            hce.create();
            logIn("10000000146");
            assertFalse(initialize());
            assertFalse(hce.isWalletActivated());
            // A failed init leaves registration marked as still needed.
            assertTrue(hce.isRegistrationNeeded());
        } finally {
            System.setProperty("ego.hce.init.url", url);
        }
    }
}
