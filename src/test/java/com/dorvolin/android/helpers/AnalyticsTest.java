/*
 * Signs in, starts MainActivity, and checks that the splash screen view was recorded by all three:
 * Google Analytics tracker hits, Firebase logged events and Netmera sent events. It then logs in
 * again through the password page and checks that Netmera receives a 64-character user id that
 * differs from the identity number, plus a login event carrying that id.
 */
package com.dorvolin.android.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.netmera.Netmera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens a user sees and the login go to the three analytics services. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eachScreenGoesToTheThreeServicesAndALoginNamesTheUserByAHash() {
        String tckn = TestBackend.signIn();
        MainActivity main = TestBackend.startMain();
        String splash = "Android - Splash Ekranı";
        Tracker tracker = GAScreenHelper.getInstance(main);
        // Each service stores the screen name under its own key: "screenName" in tracker hits, a
        // "screen_view" event with "screen_name" in Firebase, and the raw event text in Netmera.
        assertTrue(tracker.getHits().stream().anyMatch(hit -> splash.equals(hit.get("screenName"))));
        assertTrue(FirebaseAnalytics.getInstance(main).getLoggedEvents().stream()
                .anyMatch(event -> event.first.equals("screen_view") && splash.equals(event.second.getString("screen_name"))));
        assertTrue(Netmera.getSentEvents().stream().anyMatch(event -> event.contains(splash)));

        // The start ended the session: the password page signs the user in again.
        FragmentContainerActivity login = TestBackend.open(FragmentContainerActivity.FRAGMENT_ACCOUNT_LOGIN, null);
        ((EditText) login.findViewById(R.id.password)).setText("1234");
        login.findViewById(R.id.submit).performClick();
        // Netmera having a user is the signal that the login has gone through.
        TestBackend.await(() -> Netmera.getUser() != null);
        String user = Netmera.getUser().getUserId();
        assertNotEquals(tckn, user);
        // Only the id's length and its difference from the identity number are checked, not how it
        // is derived.
        assertEquals(64, user.length());
        assertTrue(Netmera.getSentEvents().contains("login {\"userId\":\"" + user + "\"}"));
    }
}
