/*
 * Checks the launch path into the main screen: five tabs with the map tab selected and visible,
 * the drawer's login title for signed-out and signed-in users, and the no-internet screen when the
 * API can't be reached. The offline test points the "ego.api.url" system property at a local
 * address and restores it afterwards, so later tests in the same JVM are not affected.
 */
package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.subpages.MapFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start path: the launcher's splash registers the device, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashRegistersTheDeviceAndOpensTheMainScreenOnTheMap() {
        MainActivity main = TestBackend.startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MapFragment && f.isVisible()));
        // With no sign-in, the drawer item carries the login title.
        assertEquals(main.getString(R.string.login_title), menuLoginTitle(main));
    }

    @Test
    public void aSignedInUserStartsSignedIn() {
        TestBackend.server();
        // Signing in before main starts makes the same item show the logout title.
        TestBackend.signIn();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.logout_title), menuLoginTitle(TestBackend.startMain()));
    }

    @Test
    public void splashShowsTheNoInternetScreenWhenTheServerCantBeReached() {
        String url = System.getProperty("ego.api.url");
        // A local address stands in for the API here, so the splash's first request fails.
        System.setProperty("ego.api.url", "http://127.0.0.1:9/api");
        try {
            Activity page = TestBackend.follow(TestBackend.startSplash(TestBackend.launcher()));
            assertTrue(page instanceof NoInternetActivity);
            assertTrue(TestBackend.texts(page.getWindow().getDecorView()).length() > 0);
        } finally {
            // A property that was absent before is cleared rather than set to null, because
            // System.setProperty rejects null values.
            if (url == null)
                System.clearProperty("ego.api.url");
            else
                System.setProperty("ego.api.url", url);
        }
    }

    private static String menuLoginTitle(MainActivity main) {
        // Reads the title of the drawer's login item, which swaps between the login and logout
        // text.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_login).getTitle().toString();
    }
}
