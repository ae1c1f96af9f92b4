/*
 * Opens the bus stop and bus line pages directly with a bundle and checks live buses, planned
 * departures, lines, timetable, stops and schedule against the backend's transit clock. setUp puts
 * that clock at 08:00, and tests move it to see arrivals advance or to reach the night. The
 * h1000dp qualifier makes the screen 1000dp high, so more rows are laid out at once.
 */
package com.dorvolin.android.pages.subpages;

import static com.dorvolin.android.TestBackend.await;
import static com.dorvolin.android.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A stop's buses and lines (FCA 1) and a line's buses, timetable, stops and schedule (FCA 3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StopAndLinePagesTest {

    @Before
    public void setUp() {
        // Each test starts at 08:00 on the backend clock unless it sets another time itself.
        TestBackend.transitClock("08:00");
    }

    /**
     * Builds the line page bundle from id, name and code; the test with id 99 uses it to show that
     * an unknown id leads to an alert.
     */
    static FragmentContainerActivity line(int id, String name, String code) {
        Bundle bundle = new Bundle();
        bundle.putInt(BusLineDetailFragment.BUNDLE_LINE_ID, id);
        bundle.putString(BusLineDetailFragment.BUNDLE_LINE_NAME, name);
        bundle.putString(BusLineDetailFragment.BUNDLE_LINE_CODE, code);
        return TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSLINE, bundle);
    }

    @Test
    public void stopShowsItsComingBusesEveryTenSecondsAndItsLines() {
        // Opens stop id 3, named Çarşı; tab 0 lists its buses and tab 1 its lines.
        FragmentContainerActivity page = TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSSTOP, BusStopDetailFragment.newInstance(3, "Çarşı"));
        ListView buses = page.findViewById(R.id.listview0);
        await(() -> buses.getCount() > 0);
        String shown = texts(page.getWindow().getDecorView());
        // The header shows name, stop code with subtitle, both tab titles, then the refresh text.
        assertTrue(shown, shown.startsWith("Çarşı\n10103 " + page.getString(R.string.busstopdetail_subtitle) + "\nBuses\nLines\n" + page.getString(R.string.refresh)));
        // live 102 from Kütüphane in 4 minutes and 101 from Meydan in 6, then the planned departures
        assertTrue(shown, shown.contains(page.getString(R.string.upcoming_vehicles) + "\n") && shown.contains("102\nBus: Üniversite - Meydan\nKütüphane\nKent Parkı\n06T20475\n4 Dakika"));
        assertTrue(shown, shown.contains("101\nBus: Meydan - Üniversite\nMeydan\nBelediye\n06T10480\n6 Dakika"));
        assertTrue(shown, shown.contains(page.getString(R.string.planned_vehicles)));

        // Moving the clock three minutes and idling ten seconds of the main looper runs the
        // periodic refresh; the bus due in 4 minutes then shows 1 (4 - 3).
        TestBackend.transitClock("08:03");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        await(() -> texts(buses).contains("06T20475\n1 Dakika"));

        TestBackend.tapTab(page, 1);
        ListView lines = page.findViewById(R.id.listview1);
        // Two lines stop here; tapping the surface view of row 1's swipe layout, not the row
        // itself, opens line id 2.
        await(() -> lines.getCount() == 2);
        assertTrue(texts(lines).contains("101\nMeydan - Üniversite\n"));
        ((SwipeLayout) lines.getChildAt(1).findViewById(R.id.swipe)).getSurfaceView().performClick();
        FragmentContainerActivity line = TestBackend.follow(page);
        assertEquals(2, line.getIntent().getBundleExtra("bundle").getInt(BusLineDetailFragment.BUNDLE_LINE_ID));
    }

    @Test
    public void atNightAStopExpectsNoBusAndALineTellsItsLastDeparture() {
        TestBackend.transitClock("01:00");
        FragmentContainerActivity stop = TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSSTOP, BusStopDetailFragment.newInstance(3, "Çarşı"));
        await(() -> stop.findViewById(R.id.no_result).isShown());
        assertEquals(0, ((ListView) stop.findViewById(R.id.listview0)).getCount());
        assertTrue(texts(stop.getWindow().getDecorView()).contains(stop.getString(R.string.busstop_detail_noresult_bus)));

        FragmentContainerActivity line = line(1, "Meydan - Üniversite", "101");
        await(() -> line.findViewById(R.id.no_result).isShown());
        assertTrue(texts(line.getWindow().getDecorView()).contains(line.getString(R.string.busline_detail_noresult_bus, "23:00")));
    }

    @Test
    public void lineShowsLiveBusesTimetableStopsAndSchedule() {
        FragmentContainerActivity page = line(1, "Meydan - Üniversite", "101");
        ListView buses = page.findViewById(R.id.listview0);
        await(() -> buses.getCount() == 2);
        String shown = texts(page.getWindow().getDecorView());
        // The title string is formatted with 6, 4.1 and 15 from the line's data.
        assertTrue(shown, shown.startsWith("101\nMeydan - Üniversite\n" + page.getString(R.string.subpages_busline_detail_title, "6", "4.1", "15")));
        assertTrue(shown, shown.contains("Kent Parkı\nKütüphane\n") && shown.contains("06T10470"));

        // Tabs are visited as 1 (timetable), 3 (schedule), then 2 (stops), each awaited before the
        // next tap.
        TestBackend.tapTab(page, 1);
        await(() -> texts(page.findViewById(R.id.listview1)).contains("06:00\n"));
        TestBackend.tapTab(page, 3);
        await(() -> texts(page.findViewById(R.id.listview3)).contains("06:00 -> Meydan - Üniversite"));
        TestBackend.tapTab(page, 2);
        ListView stops = page.findViewById(R.id.listview2);
        await(() -> stops.getCount() == 6);
        assertTrue(texts(stops).startsWith("10101\nMeydan\n"));
        // The row at position 2 opens stop id 3, the same Çarşı stop used above.
        stops.performItemClick(stops.getChildAt(2), 2, 2);
        FragmentContainerActivity stop = TestBackend.follow(page);
        assertEquals(3, stop.getIntent().getBundleExtra("bundle").getInt("stopId"));
    }

    @Test
    public void anUnknownLineIsReportedAndItsPageCloses() {
        FragmentContainerActivity page = line(99, "", "999");
        // The alert has an empty title; its message is the not-found text, and its positive button
        // ends the page.
        AlertDialog alert = (AlertDialog) TestBackend.awaitDialog("");
        assertEquals(page.getString(R.string.buslinedetail_notfound), TestBackend.dialogMessage());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(page::isFinishing);
    }
}
