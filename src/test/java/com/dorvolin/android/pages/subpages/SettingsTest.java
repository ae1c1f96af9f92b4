/*
 * Opens the settings page from the main activity's drawer and checks three of its actions.
 * Choosing a language restarts the app, a chosen map zoom is stored and used by a new main
 * activity, and the diagnostics page copies its text to the clipboard. settings waits until the
 * zoom value is on screen before a test clicks anything, and choose picks a row in the latest
 * single-choice dialog.
 */
package com.dorvolin.android.pages.subpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the language switch, the default map zoom and the device diagnostics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Returns the activity it was given, so it can wrap startMain or a restarted activity; the
     * zoom value being shown is the sign the page is ready.
     */
    private static MainActivity settings(MainActivity main) {
        View page = TestBackend.drawerPage(main, R.id.menu_settings, SettingsFragment.class);
        TestBackend.await(() -> page.findViewById(R.id.mapZoomValue).isShown());
        return main;
    }

    /**
     * Passes the laid-out row view along with the position; for a position past the laid-out rows
     * the view is null.
     */
    private static void choose(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void switchingToTurkishRestartsTheAppInTurkish() {
        MainActivity main = settings(TestBackend.startMain());
        assertTrue(TestBackend.texts(main.findViewById(R.id.container)).contains("App language\nEnglish"));
        main.findViewById(R.id.applicationLanguagePanel).performClick();
        // Row 1 is Turkish: main finishes and a new MainActivity starts whose intent flags are
        // exactly NEW_TASK and CLEAR_TASK, with no other flag set.
        choose(1);
        MainActivity restarted = TestBackend.follow(main);
        assertTrue(main.isFinishing());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restarted.getIntent().getFlags());
        settings(restarted);
        // The restarted activity's title and section headings, and the language row, are now in
        // Turkish.
        assertTrue(TestBackend.texts(restarted.getWindow().getDecorView()).startsWith("Ayarlar\nHarita\n"));
        assertTrue(TestBackend.texts(restarted.findViewById(R.id.container)).contains("Uygulama dili\nTürkçe"));
    }

    @Test
    public void theChosenZoomIsKeptAndTheMapOpensAtIt() {
        MainActivity main = settings(TestBackend.startMain());
        // The default zoom shows 17; picking row 1 shows 15.
        assertEquals("17", ((TextView) main.findViewById(R.id.mapZoomValue)).getText().toString());
        main.findViewById(R.id.mapZoomPanel).performClick();
        choose(1);
        assertEquals("15", ((TextView) main.findViewById(R.id.mapZoomValue)).getText().toString());
        // A fresh activity built outside TestBackend reads the stored zoom; waiting for a zoom
        // above 10 skips the camera's starting position before the exact comparison.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        GoogleMap map = TestBackend.map(again);
        TestBackend.await(() -> map.getCameraPosition().zoom > 10);
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void diagnosticsAreCopiedToTheClipboard() {
        MainActivity main = settings(TestBackend.startMain());
        main.findViewById(R.id.test).performClick();
        FragmentContainerActivity test = TestBackend.follow(main);
        String text = ((TextView) test.findViewById(R.id.data)).getText().toString();
        // Only the fixed parts of the diagnostics text are matched; the values after HCE Version
        // and WIDTH are left unchecked.
        assertTrue(text.startsWith("PackageName: com.dorvolin.android\nVersion: 1.1.22 PROD\nHCE Version: "));
        assertTrue(text.contains("\nNFC: false\nNFC Enabled: false\nWIDTH: "));
        // Submit copies exactly the text shown into the primary clip and toasts Copied.
        test.findViewById(R.id.submit).performClick();
        ClipboardManager clipboard = (ClipboardManager) test.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
