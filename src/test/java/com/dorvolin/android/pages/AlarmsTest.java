package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.subpages.AlarmFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Bus alarms: the drawer's alarm list, and the alarm page that creates or edits one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AlarmsTest {
    @Test
    public void theAlarmListShowsTheAlarmsAndSwitchesDeletesAndShowsTheStop() {
        MainActivity main = TestBackend.startMain();
        // The seeded list is live, so alarms added here are what the page loads once it opens.
        List<JsonObject> alarms = TestBackend.server().api.alarms(TestBackend.signIn());
        alarms.add(alarm(1001, "\"IsActive\":true,\"AlarmDays\":[1,5],\"AlarmTimeStart\":\"07:30\",\"AlarmTimeEnd\":\"08:30\",\"AlarmMinute\":10"));
        alarms.add(alarm(1002, "\"IsActive\":false,\"AlarmDays\":[0],\"AlarmTimeStart\":\"18:00\",\"AlarmTimeEnd\":\"19:00\",\"AlarmMinute\":5"));
        ListView list = TestBackend.drawerPage(main, R.id.menu_alarm, AlarmFragment.class).findViewById(R.id.listAlarm);
        // For the two alarms the list count waited for is 3, one more than the alarms, and the
        // wait also requires rendered row text.
        TestBackend.await(() -> list.getCount() == 3 && !TestBackend.texts(list).isEmpty());
        String texts = TestBackend.texts(list);
        // Days [1,5] display as "Monday - Friday" and [0] as "Sunday", so day 0 is Sunday.
        assertTrue(texts, texts.contains("205\nTerminal - Şehir Hastanesi\n07:30 - 08:30 / Monday - Friday") && texts.contains("18:00 - 19:00 / Sunday"));

        SwipeLayout sunday = FavouritesTest.row(list, "18:00 - 19:00 / Sunday");
        ((CompoundButton) sunday.findViewById(R.id.onoff)).setChecked(true);
        TestBackend.awaitToast(main.getString(R.string.alarm_updated));
        assertTrue(alarms.get(1).get("IsActive").getAsBoolean());

        // The bus button opens the stop page with the alarm's StopId, which is 1.
        FavouritesTest.row(list, "07:30 - 08:30 / Monday - Friday").findViewById(R.id.showBus).performClick();
        Intent stop = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.FRAGMENT_BUSSTOP, stop.getIntExtra("fragmentType", 0));
        assertEquals(1, stop.getBundleExtra("bundle").getInt("stopId"));

        // Removing the row deletes the alarm on the server, leaving only the Sunday one.
        FavouritesTest.row(list, "07:30 - 08:30 / Monday - Friday").findViewById(R.id.remove).performClick();
        TestBackend.awaitToast(main.getString(R.string.alarm_deleted));
        assertFalse(TestBackend.texts(list).contains("07:30"));
        assertEquals(1, alarms.size());
    }

    @Test
    public void anEmptyListLeadsToANewAlarmWhichIsCheckedThenSaved() {
        MainActivity main = TestBackend.startMain();
        List<JsonObject> alarms = TestBackend.server().api.alarms(TestBackend.signIn());
        View page = TestBackend.drawerPage(main, R.id.menu_alarm, AlarmFragment.class);
        // With no alarms, the no_result view is shown instead of rows.
        TestBackend.await(() -> page.findViewById(R.id.no_result).isShown());

        FragmentContainerActivity detail = TestBackend.clickToOpen(main, page.findViewById(R.id.addNew));
        // Submitting an empty form shows the validation toast. A stop cannot be picked before a
        // line, so addStop shows the invalid-line toast.
        detail.findViewById(R.id.submit).performClick();
        assertEquals(detail.getString(R.string.alarmdetail_valid_valid), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.addStop).performClick();
        assertEquals(detail.getString(R.string.feedback_invalid_line), ShadowToast.getTextOfLatestToast());

        FragmentContainerActivity search = TestBackend.clickToOpen(detail, detail.findViewById(R.id.addLine));
        TestBackend.search(search, R.id.term, "205");
        StickyListHeadersListView lines = search.findViewById(R.id.list);
        TestBackend.await(() -> lines.getCount() > 0);
        // Tapping the first result finishes the search page, and returnResult hands its result to
        // the detail page, which then shows the chosen line.
        lines.getWrappedList().performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        TestBackend.returnResult(search, detail);
        assertEquals("205 - Terminal - Şehir Hastanesi", ((TextView) detail.findViewById(R.id.line)).getText().toString());

        FragmentContainerActivity stops = TestBackend.clickToOpen(detail, detail.findViewById(R.id.addStop));
        ListView stopList = stops.findViewById(R.id.lstStops);
        // The line has five stops, and row 2 is stop 10101, Meydan.
        TestBackend.await(() -> stopList.getCount() == 5);
        stopList.performItemClick(null, 2, 2);
        assertTrue(stops.isFinishing());
        TestBackend.returnResult(stops, detail);
        assertEquals("10101 - Meydan", ((TextView) detail.findViewById(R.id.stop)).getText().toString());

        detail.findViewById(R.id.addDay).performClick();
        Dialog days = ShadowDialog.getLatestDialog();
        ((AlertDialog) days).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) days).getListView().performItemClick(null, 6, 6);
        days.dismiss();
        detail.findViewById(R.id.addPeriod).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestBackend.pickTime(detail.findViewById(R.id.addTimeStart), 7, 30);
        // An end time equal to the start time (07:30 and 07:30) is refused with alarm_equal_alert,
        // and nothing reaches the server.
        TestBackend.pickTime(detail.findViewById(R.id.addTimeEnd), 7, 30);
        detail.findViewById(R.id.submit).performClick();
        assertEquals(detail.getString(R.string.alarm_equal_alert), ShadowToast.getTextOfLatestToast());
        assertTrue(alarms.isEmpty());

        // Moving the end to 08:15 makes the form valid.
        TestBackend.pickTime(detail.findViewById(R.id.addTimeEnd), 8, 15);
        detail.findViewById(R.id.submit).performClick();
        TestBackend.await(detail::isFinishing);
        assertEquals(detail.getString(R.string.alarmdetail_added), TestBackend.dialogMessage());
        assertEquals(1, alarms.size());
        // A new alarm is saved active, with the picked line and stop ids.
        assertEquals("[0,1] 10 \"07:30\" \"08:15\" 3 1 true", fields(alarms.get(0), "AlarmDays", "AlarmMinute", "AlarmTimeStart", "AlarmTimeEnd", "LineId", "StopId", "IsActive"));

        // Returning to MainActivity makes the list show the new alarm.
        TestBackend.returnResult(detail, main);
        ListView list = page.findViewById(R.id.listAlarm);
        TestBackend.await(() -> TestBackend.texts(list).contains("07:30 - 08:15 / Sunday - Monday"));
    }

    @Test
    public void aTappedAlarmOpensPrefilledAndIsUpdated() {
        MainActivity main = TestBackend.startMain();
        List<JsonObject> alarms = TestBackend.server().api.alarms(TestBackend.signIn());
        alarms.add(alarm(1003, "\"IsActive\":false,\"AlarmDays\":[1,5],\"AlarmTimeStart\":\"07:30\",\"AlarmTimeEnd\":\"08:30\",\"AlarmMinute\":15"));
        ListView list = TestBackend.drawerPage(main, R.id.menu_alarm, AlarmFragment.class).findViewById(R.id.listAlarm);
        TestBackend.await(() -> TestBackend.texts(list).contains("07:30 - 08:30"));
        FragmentContainerActivity detail = TestBackend.clickToOpen(main, FavouritesTest.row(list, "07:30 - 08:30 / Monday - Friday").getSurfaceView());
        // The submit button switching to the update text marks the page as prefilled from the
        // tapped alarm.
        TestBackend.await(() -> TestBackend.texts(detail.findViewById(R.id.submit)).contains(detail.getString(R.string.general_update)));
        String texts = TestBackend.texts(detail.getWindow().getDecorView());
        // In the prefilled form, days [1,5] appear as "Monday,Friday", and the period appears as
        // its minutes followed by minLater.
        assertTrue(texts, texts.contains("205 - Terminal - Şehir Hastanesi\n") && texts.contains("10101 - Meydan\n") && texts.contains("Monday,Friday\n")
                && texts.contains("15 " + detail.getString(R.string.minLater) + "\n") && texts.contains("07:30\n") && texts.contains("08:30\n"));

        TestBackend.pickTime(detail.findViewById(R.id.addTimeEnd), 9, 0);
        detail.findViewById(R.id.submit).performClick();
        TestBackend.await(detail::isFinishing);
        assertEquals(detail.getString(R.string.alarmdetail_updated), TestBackend.dialogMessage());
        // The update keeps ID 1003 and IsActive false; only the end time changes, to "09:00".
        assertEquals("1003 [1,5] 15 \"07:30\" \"09:00\" 3 1 false", fields(alarms.get(0), "ID", "AlarmDays", "AlarmMinute", "AlarmTimeStart", "AlarmTimeEnd", "LineId", "StopId", "IsActive"));
        TestBackend.returnResult(detail, main);
        TestBackend.await(() -> TestBackend.texts(list).contains("07:30 - 09:00 / Monday - Friday"));
    }

    /**
     * Each member is appended with JsonElement.toString, so strings keep their quotes and arrays
     * show as [1,5]. A missing name appends "null".
     */
    private static String fields(JsonObject alarm, String... names) {
        StringBuilder text = new StringBuilder();
        for (String name : names)
            text.append(text.length() > 0 ? " " : "").append(alarm.get(name));
        return text.toString();
    }

    /**
     * rest must hold the remaining members without a leading comma, because this string adds the
     * comma after StopId.
     */
    private static JsonObject alarm(int id, String rest) {
        return JsonParser.parseString("{\"ID\":" + id + ",\"LineNo\":\"205\",\"LineName\":\"Terminal - Şehir Hastanesi\",\"LineId\":3,"
                + "\"StopNo\":\"10101\",\"StopName\":\"10101 - Meydan\",\"StopId\":1," + rest + "}").getAsJsonObject();
    }
}
