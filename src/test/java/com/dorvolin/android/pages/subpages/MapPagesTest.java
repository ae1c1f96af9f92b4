/*
 * Tests the map pages on the test backend's map: the city map on the main screen, a stop's map, a
 * line's map, one bus followed on the map, and the network map opened from the drawer. Before each
 * test the server's transit clock is set, so bus positions are predictable, and one test moves it
 * to see a bus move. The buses helper picks out the markers whose icon carries a bitmap, and at
 * finds a marker by its exact position; both are reused by the tests below. Pages are reached by
 * taps and followed with TestBackend.follow, and waits go through await.
 */
package com.dorvolin.android.pages.subpages;

import static com.dorvolin.android.TestBackend.await;
import static com.dorvolin.android.TestBackend.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.subpages.trivial.TransprotationMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The city map (main tab 0), a stop, a line and one bus on the map (FCA 9, 10), the drawer's network map. */
@RunWith(RobolectricTestRunner.class)
public class MapPagesTest {

    @Before
    public void setUp() {
        // Fixes the server's clock so bus positions and departures are the same on each run.
        TestBackend.transitClock("08:00");
    }

    static List<Marker> buses(GoogleMap map) {
        // Keeps only markers whose icon has a bitmap; the counts the tests check are made with
        // this filter.
        return map.getMarkers().stream().filter(marker -> marker.getIcon().getBitmap() != null).collect(Collectors.toList());
    }

    static Marker at(GoogleMap map, double lat, double lng) {
        // Positions are compared exactly, so the coordinates must match the server's values; null
        // when no marker is there.
        return map.getMarkers().stream().filter(marker -> marker.getPosition().equals(new LatLng(lat, lng))).findFirst().orElse(null);
    }

    @Test
    public void cityMapShowsStopsOnlyZoomedInAndOpensATappedStop() {
        MainActivity main = TestBackend.startMain();
        GoogleMap map = TestBackend.map(main);
        await(() -> at(map, 39.9208, 32.8540) != null);
        // At the starting zoom the stop has the full pin icon.
        assertEquals(R.drawable.pin_durak_new, at(map, 39.9208, 32.8540).getIcon().getResourceId());

        map.performGesture(CameraUpdateFactory.zoomTo(11));
        // At zoom 11 all stop markers are removed.
        await(() -> map.getMarkers().isEmpty());
        map.performGesture(CameraUpdateFactory.zoomTo(12.1f));
        await(() -> !map.getMarkers().isEmpty());
        // Zoomed back in past 12, the stops come back as red points instead of pins.
        assertTrue(map.getMarkers().stream().allMatch(marker -> marker.getIcon().getResourceId() == R.drawable.ic_red_point));
        // "-" down to 11.5 takes them off too
        while (map.getCameraPosition().zoom > 11.5)
            main.findViewById(R.id.minus).performClick();
        // Stepping out with the minus button to 11.5 clears the stops just as a gesture does.
        await(() -> map.getMarkers().isEmpty());
        map.performGesture(CameraUpdateFactory.zoomTo(12.1f));
        await(() -> !map.getMarkers().isEmpty());

        map.performMarkerClick(at(map, 39.9208, 32.8540));
        // The info window shows the stop's number and name, joined by " - ".
        assertEquals("10101 - Meydan", ((TextView) map.getShownInfoWindow().findViewById(R.id.no)).getText().toString());
        map.performInfoWindowClick();
        FragmentContainerActivity stop = TestBackend.follow(main);
        // The info window's tap opens the stop's page, whose text starts with its name and number.
        await(() -> texts(stop.getWindow().getDecorView()).startsWith("Meydan\n10101 "));
        // after the tap, a pan still loads the new area's stops
        map.performGesture(CameraUpdateFactory.newLatLngZoom(new LatLng(39.942, 32.898), 16));
        // The new area's stop appears and the stop outside it is removed.
        await(() -> at(map, 39.942, 32.898) != null && at(map, 39.9208, 32.8540) == null);

        // no location fix: the error strip says so for two seconds
        main.findViewById(R.id.mylocation).performClick();
        TextView error = main.findViewById(R.id.errorMessage);
        // With no location fix, the mylocation button shows the not-found warning in the error
        // strip.
        assertEquals(main.getString(R.string.location_not_found_warning), error.getText().toString());
        assertTrue(error.isShown());
        // The strip is hidden by a task that runs after two seconds, so the looper is idled that
        // long.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void stopOnMapShowsItsBusesAndOneBusIsFollowed() {
        // Opens the stop page directly, with the stop's id and name.
        FragmentContainerActivity stop = TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSSTOP, BusStopDetailFragment.newInstance(3, "Çarşı"));
        ListView rows = stop.findViewById(R.id.listview0);
        await(() -> rows.getCount() > 0);
        Transit.pageButton(stop, R.id.displayInMap).performClick();
        FragmentContainerActivity stopPage = TestBackend.follow(stop);
        GoogleMap stopMap = TestBackend.map(stopPage);
        // the stop, its two live buses and six planned departures
        await(() -> buses(stopMap).size() == 8);
        assertTrue(texts(stopPage.getWindow().getDecorView()).startsWith("Çarşı\n"));
        assertEquals(R.drawable.pin_durak_new, at(stopMap, 39.9110, 32.8430).getIcon().getResourceId());

        // the 102 bus between Kütüphane and Kent Parkı, followed as the server's clock moves on
        rows.getChildAt(1).findViewById(R.id.displayInMap).performClick();
        FragmentContainerActivity busPage = TestBackend.follow(stop);
        GoogleMap busMap = TestBackend.map(busPage);
        // One bus and one polyline, its route, must be shown.
        await(() -> buses(busMap).size() == 1 && busMap.getPolylines().size() == 1);
        assertTrue(texts(busPage.getWindow().getDecorView()).startsWith("102\n"));
        LatLng before = buses(busMap).get(0).getPosition();
        // Before the clock moves, the bus lies between these two latitudes on its route.
        assertTrue(before.latitude < 39.9050 && before.latitude > 39.8990);
        TestBackend.transitClock("08:01");
        // After the clock moves, the bus is redrawn at this exact position.
        await(() -> buses(busMap).get(0).getPosition().equals(new LatLng(39.9050, 32.8370)));
    }

    @Test
    public void lineOnMapShowsItsRouteStopsAndBuses() {
        // Opens a line page through the stop and line page tests' helper.
        FragmentContainerActivity line = StopAndLinePagesTest.line(1, "Meydan - Üniversite", "101");
        await(() -> ((ListView) line.findViewById(R.id.listview0)).getCount() == 2);
        Transit.pageButton(line, R.id.displayInMap).performClick();
        FragmentContainerActivity page = TestBackend.follow(line);
        GoogleMap map = TestBackend.map(page);
        // One route line, two buses, and eight markers in all on the map.
        await(() -> map.getPolylines().size() == 1 && buses(map).size() == 2 && map.getMarkers().size() == 8);
        // The route line is drawn through six points.
        assertEquals(6, map.getPolylines().get(0).getPoints().size());
        assertTrue(texts(page.getWindow().getDecorView()).startsWith("101\n"));
        assertEquals(R.drawable.pin_durak_new, at(map, 39.8930, 32.8230).getIcon().getResourceId());
    }

    @Test
    public void anUnknownLineOnTheMapIsReportedAndItsPageCloses() {
        FragmentContainerActivity page = TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSLINE_IN_MAP, MapFragment.newInstanceBusLineDetail(99, "", "999", ""));
        // A line the server does not know closes its page.
        await(page::isFinishing);
        assertEquals("No line 99", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerOpensTheTransportNetworkMap() {
        MainActivity main = TestBackend.startMain();
        TestBackend.drawerPage(main, R.id.menu_transportation_map, TransprotationMapFragment.class);
        // The drawer item swaps the main screen's current fragment for the network map.
        await(() -> main.getCurrentFragment() instanceof TransprotationMapFragment);
        assertTrue(texts(main.getWindow().getDecorView()).startsWith(main.getString(R.string.menu_transportation_map_title)));
        ImageView image = (ImageView) ((android.view.ViewGroup) main.getCurrentFragment().getView()).getChildAt(0);
        // The map image is the first child of the fragment's view; the test only checks that its
        // drawable is a GradientDrawable.
        assertTrue(image.getDrawable() instanceof GradientDrawable);
    }
}
