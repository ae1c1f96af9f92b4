/*
 * Robolectric test that follows one place from the drawer's category list, through a name filter
 * and a map page, and back to the main screen. Each page is reached with TestBackend.follow from
 * the page before it. On the way back, TestBackend.returnResult hands each result on, from the map
 * page to the list page and then to MainActivity.
 */
package com.dorvolin.android.pages.subpages.trivial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Places of interest: a category, its places filtered by name, one on the map, and the route to it. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    /**
     * Sets the filter text, lets 2.5 seconds pass so that any delayed search would have run, then
     * returns the list's rows as one newline-ended string.
     */
    private static String search(FragmentContainerActivity page, String text) {
        ((EditText) page.findViewById(R.id.edtSearchPlace)).setText(text);
        TestBackend.letTimePass(2500);
        return TestBackend.texts(page.findViewById(R.id.poiDetailList));
    }

    @Test
    public void aPlaceFoundByNameShowsOnTheMapAndBecomesTheRouteTarget() {
        MainActivity main = TestBackend.startMain();
        RecyclerView categories = TestBackend.drawerPage(main, R.id.menu_places, PoiFragment.class).findViewById(R.id.listCat);
        TestBackend.await(() -> categories.isShown() && categories.getChildCount() == 3);
        // Each category row shows its name, then its count of places.
        assertEquals("Hastaneler\n2\nMüzeler\n2\nAlışveriş Merkezleri\n3\n", TestBackend.texts(categories));

        categories.getChildAt(0).performClick();
        FragmentContainerActivity places = TestBackend.follow(main);
        TestBackend.await(() -> TestBackend.texts(places.findViewById(R.id.poiDetailList)).equals("Şehir Hastanesi\nHacettepe Hastanesi\n"));
        assertEquals("Hastaneler", ((TextView) places.findViewById(R.id.txtTitle1)).getText().toString());
        // Two letters don't search; three do.
        assertEquals("Şehir Hastanesi\nHacettepe Hastanesi\n", search(places, "şe"));
        // Lowercase hac still matches Hacettepe with its capital H.
        assertEquals("Hacettepe Hastanesi\n", search(places, "hac"));

        ((RecyclerView) places.findViewById(R.id.poiDetailList)).getChildAt(0).performClick();
        // After the filter, row 0 is Hacettepe Hastanesi, so the map page must open on that place.
        FragmentContainerActivity onMap = TestBackend.follow(places);
        GoogleMap map = TestBackend.map(onMap);
        TestBackend.await(() -> !map.getMarkers().isEmpty());
        Marker pin = map.getMarkers().get(0);
        assertEquals(39.9337, pin.getPosition().latitude, 1e-9);
        // The camera must be centred exactly on the pin.
        assertEquals(pin.getPosition(), map.getCameraPosition().target);
        assertEquals("Hacettepe Hastanesi", ((TextView) onMap.findViewById(R.id.name)).getText().toString());

        onMap.findViewById(R.id.howToGo).performClick();
        // Choosing the route finishes the map page at once; its result then travels back through
        // the list page to MainActivity.
        assertTrue(onMap.isFinishing());
        TestBackend.returnResult(onMap, places);
        assertTrue(places.isFinishing());
        TestBackend.returnResult(places, main);
        // The tab at position 2 holds txtTo, which must now name the chosen place as the
        // destination.
        TestBackend.await(() -> ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition() == 2);
        assertEquals("Hacettepe Hastanesi", ((TextView) main.findViewById(R.id.txtTo)).getText().toString());
    }
}
