/*
 * Covers behaviour around the screens rather than on them: the first-run tutorial, the forced
 * update, the offline screen with its wallet, push and local broadcasts, alarm-notification links,
 * the stored language and the wallet button lock. Most tests write the "isFirst" preference
 * through the app field before starting, so the tutorial does not interrupt them. Each test then
 * drives a real activity and checks the intents it starts, including their fragmentType and bundle
 * extras.
 */
package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.EgoApplication;
import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.subpages.SettingsFragment;
import com.google.android.material.navigation.NavigationView;
import com.netmera.Netmera;
import com.netmera.NetmeraPushObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app shell: tutorial, forced update, no-internet screen, pushes, alarm taps, language, broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private final EgoApplication app = (EgoApplication) RuntimeEnvironment.getApplication();

    @Test
    public void theTutorialShowsOnTheFirstStartOnly() {
        // No "isFirst" preference has been written, so starting main leads to the tutorial.
        Activity tutorial = TestBackend.follow(TestBackend.startMain());
        assertTrue(tutorial instanceof TutorialActivity);
        // Four clicks on next go from slide 1 to the last slide, where next reads "Başla" and skip
        // is gone; one more click finishes the tutorial.
        for (int slide = 1; slide < 5; slide++)
            tutorial.findViewById(R.id.btn_next).performClick();
        assertEquals("Başla", TestBackend.texts(tutorial.findViewById(R.id.btn_next)).trim());
        assertEquals(View.GONE, tutorial.findViewById(R.id.btn_skip).getVisibility());
        tutorial.findViewById(R.id.btn_next).performClick();
        assertTrue(tutorial.isFinishing());

        MainActivity again = TestBackend.startMain();
        // Drains every intent the second start fired and requires each one to have no component,
        // so no explicit activity such as the tutorial was started again.
        for (Intent started; (started = shadowOf(again).getNextStartedActivity()) != null; )
            assertNull(started.getComponent());
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() {
        app.writePref("isFirst", "ok");
        MainActivity main = TestBackend.startMain();
        // The minimum version is raised only after main has started, so it takes effect on the
        // later settings action. The finally block puts back "1.0" even if an assertion fails.
        TestBackend.server().api.minimumAppVersion = "1.2";
        try {
            TestBackend.drawerPage(main, R.id.menu_settings, SettingsFragment.class).findViewById(R.id.personalInformationPanel).performClick();
            Activity update = TestBackend.follow(main);
            assertTrue(update instanceof ForceUpdateActivity);
            // The update button opens the store address with ACTION_VIEW, and back is then
            // ignored, so the user can't get past the update screen.
            update.findViewById(R.id.tempCenter).performClick();
            Intent store = shadowOf(update).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(update.getString(R.string.app_url), store.getDataString());
            update.onBackPressed();
            assertFalse(update.isFinishing());

            // A fresh launch through the splash also ends on the update screen while the raised
            // minimum version is in place.
            assertTrue(TestBackend.follow(TestBackend.startSplash(TestBackend.launcher())) instanceof ForceUpdateActivity);
        } finally {
            TestBackend.server().api.minimumAppVersion = "1.0";
        }
    }

    @Test
    public void aLostConnectionShowsTheNoInternetScreenWithThePhoneWalletUntilItReturns() {
        app.writePref("isFirst", "ok");
        TestBackend.signIn();
        MainActivity main = TestBackend.startMain();
        // The start ended the session: once the server says so, the app asks for the password.
        TestBackend.await(() -> shadowOf(main).peekNextStartedActivity() != null && shadowOf(main).peekNextStartedActivity().getIntExtra("fragmentType", 0) == 7);
        // The network goes down only after the session check above, and that is when the offline
        // screen follows.
        TestBackend.network(false);
        Activity offline = TestBackend.follow(main);
        assertTrue(offline instanceof NoInternetActivity);
        TestBackend.await(() -> offline.findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        offline.findViewById(R.id.fab).performClick();
        // With no ticket bought there is none to use.
        assertEquals(View.GONE, offline.findViewById(R.id.get_ticket).getVisibility());
        offline.findViewById(R.id.make_shopping).performClick();
        // The shop action still works offline and opens the page with fragmentType 19.
        assertEquals(19, TestBackend.follow(offline).getIntent().getIntExtra("fragmentType", 0));
        // Back is ignored while offline; the screen finishes only when the network comes back.
        offline.onBackPressed();
        assertFalse(offline.isFinishing());
        TestBackend.network(true);
        assertTrue(offline.isFinishing());
    }

    @Test
    public void aPushBadgesTheMoreTabAndAStopPushOffersTheStop() {
        app.writePref("isFirst", "ok");
        MainActivity main = TestBackend.startMain();
        Netmera.receivePush(new NetmeraPushObject("Alarm", "Bus 114 is near", System.currentTimeMillis()));
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.dorvolin.android_NETMERA-MESSAGE"));
        // The push alone does not count; the local broadcast after it makes main's static counter
        // read 1.
        TestBackend.await(() -> MainActivity.notificationCountNetmera == 1);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        TestBackend.await(() -> true);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // The drawer title is expected to be the count format filled in with 1.
        assertEquals(String.format(main.getString(R.string.menu_notifications_title_count), 1), drawer.getMenu().findItem(R.id.menu_notification).getTitle().toString());

        main.selectTab(2);
        TestBackend.await(() -> true);
        // The stop id travels as the string "10" and comes back as the int 10 under stopId in the
        // started page's bundle.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.dorvolin.android_FCM-MESSAGE").putExtra("stopid", "10").putExtra("message", "Bus 114 is near"));
        AlertDialog prompt = (AlertDialog) TestBackend.awaitDialog("");
        // Everything from "Cancel" on is cut, so only the dialog's title and message are compared.
        assertEquals("UYARI\nBus 114 is near\n", TestBackend.texts(prompt.getWindow().getDecorView()).replaceAll("(?s)Cancel.*", ""));
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity stop = TestBackend.follow(main);
        assertEquals(1, stop.getIntent().getIntExtra("fragmentType", 0));
        assertEquals(10, stop.getIntent().getBundleExtra("bundle").getInt("stopId"));
    }

    @Test
    public void backWithTheDrawerOpenKeepsTheMainScreen() {
        app.writePref("isFirst", "ok");
        MainActivity main = TestBackend.startMain();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void anAlarmNotificationOpensItsStop() {
        app.writePref("isFirst", "ok");
        TestBackend.server();
        // The BusStopID extra on the launcher intent leads from the splash to main and then to the
        // stop page, hence the two follows.
        Activity stop = TestBackend.follow(TestBackend.follow(TestBackend.startSplash(TestBackend.launcher().putExtra("BusStopID", "10"))));
        assertEquals(1, stop.getIntent().getIntExtra("fragmentType", 0));
        assertEquals(10, stop.getIntent().getBundleExtra("bundle").getInt("stopId"));
    }

    @Test
    public void theStoredLanguageIsApplied() {
        // The stored "tr-TR" preference makes page 6 show the Turkish text "Üye ol".
        app.writePref("lang", "tr-TR");
        Activity page = TestBackend.open(6, new Bundle());
        assertTrue(TestBackend.texts(page.getWindow().getDecorView()).contains("Üye ol"));
    }

    @Test
    public void theWalletButtonIsLockedWhileALoginIsBeingCompleted() {
        app.writePref("isFirst", "ok");
        MainActivity main = TestBackend.startMain();
        View wallet = main.findViewById(R.id.fab);
        // A "message" broadcast with success "1" locks the wallet button, and one with "2" unlocks
        // it.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("message").putExtra("success", "1"));
        TestBackend.await(() -> !wallet.isEnabled());
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("message").putExtra("success", "2"));
        TestBackend.await(wallet::isEnabled);
    }
}
