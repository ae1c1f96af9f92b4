package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.subpages.MapFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path: the launcher's splash registers the device, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the launcher activity and returns the activity it opens. */
    static Intent splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        TestBackend.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRegistersTheDeviceAndOpensTheMainScreenOnTheMap() {
        TestBackend.server();
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View splash = main.findViewById(R.id.splash);
        TestBackend.await(() -> splash.getVisibility() == View.GONE);
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MapFragment && f.isVisible()));
    }

    @Test
    public void splashShowsTheNoInternetScreenWhenTheServerCantBeReached() {
        String url = System.getProperty("ego.api.url");
        System.setProperty("ego.api.url", "http://127.0.0.1:9/api");
        try {
            Intent next = splash();
            assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(NoInternetActivity.class, next).setup().get();
            assertTrue(TestBackend.texts(page.getWindow().getDecorView()).length() > 0);
        } finally {
            if (url == null)
                System.clearProperty("ego.api.url");
            else
                System.setProperty("ego.api.url", url);
        }
    }
}
