/*
 * Tests NuevoBaseActivity's CheckPermission on a bare subclass. A permission that is already held
 * is reported straight to its PermissionControl. Otherwise the activity asks the platform, and
 * answer() plays the user's reply: it takes the next recorded request, checks that it names the
 * expected permission, and returns a permission result to the activity. The second test checks
 * that each answer reaches only the control that asked, and only once.
 */
package com.lorbevel.business.pages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.lorbevel.business.models.PermissionControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NuevoBaseActivityTest {

    /**
     * Extra keys of the platform's permission request intent: the names asked for and, in the
     * reply, one result per name.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    public static class PlainActivity extends NuevoBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set first so that it is already in place when super.onCreate runs.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * Wraps a permission in a PermissionControl that appends every answer to the given list, so
     * tests can count the answers and read their values.
     */
    private static PermissionControl recording(String permission, final List<Boolean> results) {
        return new PermissionControl(permission) {
            @Override
            public void OnResult(boolean granted) {
                results.add(granted);
            }
        };
    }

    @Test
    public void heldPermissionAnswersAtOnceWithoutAsking() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        // Granted after setup but before the check, so the activity finds the permission already
        // held.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Boolean> results = new ArrayList<>();

        activity.CheckPermission(recording(Manifest.permission.ACCESS_FINE_LOCATION, results));

        assertEquals(List.of(true), results);
        // No request is recorded, so the user is never asked.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void askedPermissionsWaitTheirTurnAndGetTheUsersOwnAnswer() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        List<Boolean> location = new ArrayList<>();
        List<Boolean> storage = new ArrayList<>();

        activity.CheckPermission(recording(Manifest.permission.ACCESS_FINE_LOCATION, location));
        activity.CheckPermission(recording(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage));
        answer(activity, Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of(true), location);
        assertTrue("storage not answered before its own question", storage.isEmpty());

        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(false), storage);
        // Location's list is unchanged, so the later answer is not delivered again to the earlier
        // control.
        assertEquals(List.of(true), location);
    }

    /**
     * The user answers the question on screen, which must be about permission; the answer comes
     * back the platform's way, as the result of its permission activity.
     */
    private static void answer(PlainActivity activity, String permission, int result) {
        ShadowActivity.IntentForResult question = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(new String[]{permission}, question.intent.getStringArrayExtra(NAMES));
        // Grants first so that a later permission check by the activity agrees with the answer
        // being returned.
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf(activity.getApplication()).grantPermissions(permission);
        Intent answer = new Intent().putExtra(NAMES, new String[]{permission}).putExtra(RESULTS, new int[]{result});
        // Delivers the reply as the activity result of that same request intent, which is the path
        // platform permission answers take.
        shadowOf(activity).receiveResult(question.intent, Activity.RESULT_OK, answer);
    }
}
