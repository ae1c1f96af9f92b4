/*
 * Drives the search, address, route planner and route detail screens under Robolectric and checks
 * what they show and where they lead. Each test starts the main activity through TestBackend and
 * feeds a GPS fix with Transit.fix where a location is needed. It then waits with await for list
 * rows, map markers or polylines, follows each activity a tap opens, and passes results back by
 * hand with returnResult. The default time zone is set to the city's zone before each test and
 * restored after, so picked times and departures are read in that zone.
 */
package com.dorvolin.android.pages.subpages;

import static com.dorvolin.android.TestBackend.await;
import static com.dorvolin.android.TestBackend.search;
import static com.dorvolin.android.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.controls.ShowHistoryEditText;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Search (FCA 2) with an address on the map (FCA 22), route planning (main tab 2, FCA 4) and a route's steps (FCA 5). */
@RunWith(RobolectricTestRunner.class)
public class RouteAndSearchTest {
    /**
     * Set when JUnit builds the instance, which happens before setUp changes the default, so it
     * holds the zone tearDown must put back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Runs before any activity starts in a test; noLocationFixIsSaid turns the location
        // service off after this to get the case with no fix.
        TestBackend.allowLocation();
        // the device is in the city: the picked time is local time there
        TimeZone.setDefault(TimeZone.getTimeZone(TestBackend.ZONE));
    }

    @After
    public void tearDown() {
        // Restores the zone even when a test fails, since TimeZone.setDefault changes it for the
        // whole JVM and later test classes would inherit it.
        TimeZone.setDefault(zone);
    }

    /**
     * Clicks every row whose item is an Adress, using the position as both position and id on the
     * wrapped ListView. With no Adress row nothing is clicked; with several, each is clicked in
     * order.
     */
    static void tapAddress(StickyListHeadersListView list) {
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) instanceof Adress)
                list.getWrappedList().performItemClick(null, i, i);
    }

    /** Picks the day at index in the planner's day choice; returns the first route's title then listed. */
    private static String routesOn(View planner, int index) {
        // The day control opens a single-choice dialog, and the latest dialog is taken to be that
        // one, so no other dialog may open between the click and the pick.
        planner.findViewById(R.id.day).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        ListView routes = planner.findViewById(R.id.listview);
        // Lets backend time pass so the search for the new day can run before the first row's
        // title is read.
        TestBackend.letTimePass(1000);
        await(() -> routes.getChildCount() > 0);
        // Reads the title view of the first laid-out row rather than the adapter item, so the text
        // is what is drawn on screen.
        return ((TextView) routes.getChildAt(0).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void searchListsNearestStopsThenFindsAnAddressWhoseRouteIsPlanned() {
        MainActivity main = TestBackend.startMain();
        // The search page is opened from main's search button; the GPS fix is fed to that page so
        // it can list the nearest stops.
        FragmentContainerActivity search = TestBackend.clickToOpen(main, main.findViewById(R.id.search));
        Transit.fix(search);
        StickyListHeadersListView list = search.findViewById(R.id.list);
        await(() -> list.getCount() > 0);
        // The list must begin with a stop, then the nearest-stops header, then the next stop, in
        // that order.
        assertTrue(texts(list).startsWith("10101-Meydan\n" + search.getString(R.string.nearest_stops) + "\n20001-Meydan Metro\n"));

        // Each search waits for a result only its own term gives, so the next search starts only
        // after the previous one has landed.
        search(search, R.id.inputSearch, "metro");
        await(() -> texts(list).contains("Sanayi Metro"));
        search(search, R.id.inputSearch, "park");
        await(() -> texts(list).contains("Kent Parkı Göleti"));
        // With the term park, the stop row (code and name, then street and district) comes before
        // the awaited address.
        assertTrue(texts(list).startsWith("10104 - Kent Parkı\nPark Cad., Yenimahalle\n"));
        // the term is kept in the history that typing offers
        ShowHistoryEditText input = search.findViewById(R.id.inputSearch);
        // Typing a prefix of an earlier term makes the field's adapter offer that term; pa matches
        // park, and me matches metro as item 0.
        input.setText("pa");
        await(() -> input.getAdapter().getCount() > 0);
        assertEquals("park", input.getAdapter().getItem(0));
        // the row shown is the term a tap puts in the field
        input.setText("me");
        await(() -> "metro".equals(input.getAdapter().getItem(0)));
        // getView is called with the list only as the parent to inflate into; txtHistory is the
        // text drawn for that entry.
        View row = ((ArrayAdapter<?>) input.getAdapter()).getView(0, null, list);
        assertEquals("metro", ((TextView) row.findViewById(R.id.txtHistory)).getText().toString());

        // Tapping the Adress row opens the address page, whose map is awaited until it has a
        // marker.
        tapAddress(list);
        FragmentContainerActivity address = TestBackend.follow(search);
        GoogleMap map = TestBackend.map(address);
        await(() -> !map.getMarkers().isEmpty());
        // The first marker sits at the address latitude, compared within 1e-9.
        assertEquals(39.9040, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertTrue(texts(address.getWindow().getDecorView()).contains("Kent Parkı Göleti\n" + address.getString(R.string.how_to_go_title)));

        // "how to go" unwinds the pages to the route planner with the address as destination
        address.findViewById(R.id.howToGo).performClick();
        // How to go finishes the address page, and returnResult carries its result to search,
        // which finishes in turn and passes it on to main.
        assertTrue(address.isFinishing());
        TestBackend.returnResult(address, search);
        assertTrue(search.isFinishing());
        TestBackend.returnResult(search, main);
        // Tab index 2 is the route planner, and its txtTo field now holds the address name.
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
        assertEquals("Kent Parkı Göleti", ((TextView) main.getTabFragment(2).getView().findViewById(R.id.txtTo)).getText().toString());
    }

    @Test
    public void noLocationFixIsSaid() {
        // Disabling the location service before main starts leaves the search page without a fix,
        // which is reported as a toast awaited by its text.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        MainActivity main = TestBackend.startMain();
        main.findViewById(R.id.search).performClick();
        // The search page is followed but not driven further; only the warning toast matters here.
        TestBackend.follow(main);
        TestBackend.awaitToast(main.getString(R.string.location_not_found_warning));
    }

    @Test
    public void routeFromMyLocationToAnAddressIsPlannedOnceBothEndsAreSetAndShowsItsSteps() {
        MainActivity main = TestBackend.startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab 2 is the route planner; once the fix arrives, its from field shows the my-location
        // title.
        Transit.fix(main);
        View planner = main.getTabFragment(2).getView();
        TextView from = planner.findViewById(R.id.txtFrom);
        await(() -> from.getText().toString().equals(main.getString(R.string.my_location_title)));

        // Sets 12:00, read in the zone chosen in setUp.
        TestBackend.pickTime(planner.findViewById(R.id.lytTime), 12, 0);
        // no destination yet: no search
        TestBackend.letTimePass(1000);
        ListView routes = planner.findViewById(R.id.listview);
        // Zero routes and no toast at all show that no search ran, rather than one that failed.
        assertEquals(0, routes.getCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The to field opens a search page; kütüphane yields exactly two items, and only the
        // Adress row among them is tapped.
        FragmentContainerActivity dialog = TestBackend.clickToOpen(main, planner.findViewById(R.id.to));
        search(dialog, R.id.term, "kütüphane");
        StickyListHeadersListView found = dialog.findViewById(R.id.list);
        await(() -> found.getCount() == 2);
        tapAddress(found);
        assertTrue(dialog.isFinishing());
        // The picked address goes back to main as a result, after which the planner lists routes.
        TestBackend.returnResult(dialog, main);
        await(() -> routes.getChildCount() > 0);
        assertTrue(((TextView) routes.getChildAt(0).findViewById(R.id.title)).getText().toString().startsWith("Route 1: "));
        // a Sunday has fewer departures than a workday
        String workday = routesOn(planner, 1), sunday = routesOn(planner, 3);
        assertTrue(workday + sunday, !workday.equals(sunday));

        // Clicking row 0 opens the route detail, whose text starts with the route title and whose
        // map draws three polylines.
        routes.performItemClick(routes.getChildAt(0), 0, 0);
        FragmentContainerActivity detail = TestBackend.follow(main);
        assertTrue(texts(detail.getWindow().getDecorView()).startsWith("Route 1: "));
        GoogleMap map = TestBackend.map(detail);
        // dotted walk, the 101 ride and a walk; start and end pins
        await(() -> map.getPolylines().size() == 3);
        // Tab 1 holds the step list; waiting for the step naming stop 10105 ensures the list is
        // complete before its full text is read.
        TestBackend.tapTab(detail, 1);
        await(() -> texts(detail.findViewById(R.id.listview1)).contains("10105 kodlu Kütüphane durağında inin."));
        String steps = texts(detail.findViewById(R.id.listview1));
        // The steps start at my location, walk to Meydan, board the 101 at stop 10101, and end
        // with the walk to the address name.
        assertTrue(steps, steps.startsWith(main.getString(R.string.my_location_title) + "\nWalk to Meydan\n10101 kodlu Meydan durağından \n101 nolu otobüse binin. \n"));
        assertTrue(steps, steps.endsWith("Walk to the destination\nMerkez Kütüphanesi\n"));
    }
}
