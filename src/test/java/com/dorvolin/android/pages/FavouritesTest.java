/*
 * Tests favourites, which the app keeps as one JSON document in the server key-value store under
 * "android_test1". server.api.keyValues returns the live map, so tests seed it and read what the
 * app saves. The stop, line and address pages toggle favourites. On the favourites tab, rows open
 * pages, remove entries or set home, and a save made after the server session has ended rolls
 * back. showTab and row are static so AlarmsTest can reuse them to reach list rows by their text.
 */
package com.dorvolin.android.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.domain.enums.MapAction;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.subpages.BusStopDetailFragment;
import com.dorvolin.android.pages.subpages.FavoritesFragment;
import com.dorvolin.android.pages.subpages.MapFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import io.swagger.client.ApiException;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Favourites: the favourites tab, and adding or removing stops, lines and addresses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class FavouritesTest {
    private static final String FAVOURITES = "{\"home\":{\"id\":\"h\",\"title\":\"Ev\",\"lat\":39.91,\"lng\":32.84},"
            + "\"addressList\":[{\"id\":\"39.9232.85\",\"title\":\"Kent Parkı Göleti\",\"lat\":39.92,\"lng\":32.85}],"
            + "\"lineList\":[{\"id\":\"3\",\"title\":\"Terminal - Şehir Hastanesi\",\"lineNo\":\"205\"}],"
            + "\"stopList\":[{\"id\":\"1\",\"code\":\"10101\",\"title\":\"Meydan\",\"lat\":39.9208,\"lng\":32.854}]}";

    /**
     * The chosen address is static state in StaticHelper, so it is cleared both before and after
     * each test.
     */
    @Before
    @After
    public void noAddressChosen() {
        StaticHelper.setAdress(null);
    }

    @Test
    public void theStopPageAddsAndRemovesTheStop() {
        Map<String, String> stored = TestBackend.server().api.keyValues(TestBackend.signIn());
        FragmentContainerActivity page = TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSSTOP, BusStopDetailFragment.newInstance(1, "Meydan"));
        View button = page.findViewById(R.id.addOrRemoveFavorites);
        // The tap waits until the stop code is shown, so the page's stop data has loaded.
        TestBackend.await(() -> TestBackend.texts(page.getWindow().getDecorView()).contains("10101"));
        button.performClick();
        TestBackend.awaitToast(page.getString(R.string.did_favorite_add_title));
        assertEquals(page.getString(R.string.do_favorite_remove_title), ((TextView) page.findViewById(R.id.addOrRemoveFavoritesText)).getText().toString());
        // The check depends on the saved field order for a stop: code, then id, then title.
        assertTrue(stored.get("android_test1").contains("\"stopList\":[{\"code\":\"10101\",\"id\":\"1\",\"title\":\"Meydan\""));

        button.performClick();
        TestBackend.awaitToast(page.getString(R.string.did_favorite_remove_title));
        // Removing the only stop leaves an empty stopList rather than dropping the key.
        assertTrue(stored.get("android_test1").contains("\"stopList\":[]"));
    }

    @Test
    public void theLinePageSendsALoggedOutUserToLogInThenAddsTheLine() {
        FragmentContainerActivity page = TestBackend.open(FragmentContainerActivity.FRAGMENT_BUSLINE, lineBundle());
        page.findViewById(R.id.addOrRemoveFavorites).performClick();
        // A logged-out tap opens the splash login page instead of saving.
        assertEquals(FragmentContainerActivity.FRAGMENT_ACCOUNT_SPLASH_LOGIN, shadowOf(page).getNextStartedActivity().getIntExtra("fragmentType", 0));

        Map<String, String> stored = TestBackend.server().api.keyValues(TestBackend.signIn());
        // After sign-in, the same open page adds the line without being reopened.
        page.findViewById(R.id.addOrRemoveFavorites).performClick();
        TestBackend.awaitToast(page.getString(R.string.did_favorite_add_title));
        assertTrue(stored.get("android_test1").contains("\"lineList\":[{\"lineNo\":\"205\",\"id\":\"3\",\"title\":\"Terminal - Şehir Hastanesi\""));
    }

    @Test
    public void theAddressPanelAddsTheAddressUnderItsCoordinates() {
        Map<String, String> stored = TestBackend.server().api.keyValues(TestBackend.signIn());
        StaticHelper.setAdress(new Gson().fromJson("{\"name\":\"Kent Parkı Göleti\",\"latitude\":39.92,\"longitude\":32.85}", Adress.class));
        FragmentContainerActivity page = TestBackend.open(FragmentContainerActivity.FRAGMENT_ADDRESS_IN_MAP, MapFragment.newInstance(MapAction.ADDRESS));
        TextView button = page.findViewById(R.id.addFavorite);
        // The add button is tapped only once it is shown, after the panel has loaded the address.
        TestBackend.await(() -> button.isShown());
        button.performClick();
        TestBackend.awaitToast(page.getString(R.string.did_favorite_add_title));
        assertEquals(page.getString(R.string.remove_favorites), button.getText().toString());
        assertTrue(stored.get("android_test1").contains("\"addressList\":[{\"id\":\"39.9232.85\",\"title\":\"Kent Parkı Göleti\""));
    }

    private static Bundle lineBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("busLineId", 3);
        bundle.putString("busLineName", "Terminal - Şehir Hastanesi");
        bundle.putString("busLineCode", "205");
        return bundle;
    }

    @Test
    public void theFavouritesTabListsTheSavedFavouritesAndOpensThem() {
        MainActivity main = TestBackend.startMain();
        TestBackend.server().api.keyValues(TestBackend.signIn()).put("android_test1", FAVOURITES);
        // Tab 1 holds the favourites page.
        View page = showTab(main, 1);
        String texts = TestBackend.texts(page);
        assertTrue(texts, texts.contains("Kent Parkı Göleti") && texts.contains("205\nTerminal - Şehir Hastanesi") && texts.contains("10101 - Meydan"));
        // The home row is shown because the seed has a home, and the office row is hidden because
        // the seed has none.
        assertTrue(page.findViewById(R.id.swipeHome).isShown());
        assertFalse(page.findViewById(R.id.swipeOffice).isShown());

        row(page, "10101 - Meydan").getSurfaceView().performClick();
        Intent stop = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.FRAGMENT_BUSSTOP, stop.getIntExtra("fragmentType", 0));
        assertEquals(1, stop.getBundleExtra("bundle").getInt("stopId"));

        // Home leads to the route tab with home as the destination.
        page.findViewById(R.id.home).performClick();
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
    }

    @Test
    public void rowSwipesRemoveFavouritesAndSetHomeAndAFailedSaveRollsBack() {
        MainActivity main = TestBackend.startMain();
        Map<String, String> stored = TestBackend.server().api.keyValues(TestBackend.signIn());
        stored.put("android_test1", FAVOURITES);
        View page = showTab(main, 1);

        // Removing the line shows its own toast, and "205" disappears from both the store and the
        // list.
        row(page, "205").findViewById(R.id.remove).performClick();
        TestBackend.awaitToast(main.getString(R.string.did_favorite_hat_remove_title));
        assertFalse(stored.get("android_test1").contains("205") || TestBackend.texts(page).contains("205"));

        // Setting home moves the address out of addressList into home with the same id and title,
        // replacing the seeded home.
        row(page, "Kent Parkı Göleti").findViewById(R.id.defineHome).performClick();
        TestBackend.awaitToast(main.getString(R.string.saved_home_address));
        String saved = stored.get("android_test1");
        assertTrue(saved, saved.contains("\"addressList\":[]") && saved.contains("\"home\":{\"id\":\"39.9232.85\",\"title\":\"Kent Parkı Göleti\""));

        // Removing home drops the home key from the saved JSON entirely.
        page.findViewById(R.id.removeHome).performClick();
        TestBackend.await(() -> !page.findViewById(R.id.swipeHome).isShown());
        assertFalse(stored.get("android_test1").contains("home"));

        // The session ends on the server: the save fails, the user is asked for the password, the stop stays.
        boolean[] ended = {false};
        try {
            // The server session is invalidated through the API, and the flag marks when that call
            // has answered. An ApiException becomes an AssertionError because this test method
            // declares no checked exceptions.
            main.getnKolayBusinessLogic().getApi().homeInvalidateauthenticationPostAsync(new EgoBusinessApiCallback<Void>(main) {
                @Override
                public void onResponse(Void result) {
                    ended[0] = true;
                }
            });
        } catch (ApiException e) {
            throw new AssertionError(e);
        }
        TestBackend.await(() -> ended[0]);
        // The remove fails: a failed toast appears, the stop stays both locally and on the server,
        // and the login page is opened.
        row(page, "10101 - Meydan").findViewById(R.id.remove).performClick();
        TestBackend.awaitToast(main.getString(R.string.failed));
        assertTrue(main.getFavoriteHelper().isBusStopExists("1") && stored.get("android_test1").contains("Meydan"));
        assertEquals(FragmentContainerActivity.FRAGMENT_ACCOUNT_LOGIN, shadowOf(main).getNextStartedActivity().getIntExtra("fragmentType", 0));
    }

    /** Selects a tab as a user's tap does and lets the pager scroll to it; returns its page once it has loaded. */
    static View showTab(MainActivity main, int tab) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).view.performClick();
        // The page is returned only after the pager reaches the tab. Whatever the tab number, the
        // first FavoritesFragment among the fragments supplies the page, and get() throws if there
        // is none.
        TestBackend.await(() -> TestBackend.pagerAt(main, tab));
        View page = main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FavoritesFragment).findFirst().get().getView();
        StickyListHeadersListView list = page.findViewById(R.id.list);
        // Rows counting is not enough on its own: their text must also be rendered before the page
        // is returned.
        TestBackend.await(() -> list.getCount() > 0 && !TestBackend.texts(list).isEmpty());
        return page;
    }

    /** The list row that shows text. */
    static SwipeLayout row(View view, String text) {
        // A TextView that shows text returns null, so the caller falls back to the SwipeLayout
        // that contains it.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Only the first child whose texts contain text followed by a newline is followed.
                // For text "205", a child whose texts include "205\nTerminal - Şehir Hastanesi\n"
                // matches.
                if (TestBackend.texts(child).contains(text + "\n")) {
                    SwipeLayout row = row(child, text);
                    // The innermost SwipeLayout on the matching path wins, and the child is used
                    // only if nothing deeper is a SwipeLayout. If no SwipeLayout lies on the path,
                    // the result is null.
                    return row != null ? row : child instanceof SwipeLayout ? (SwipeLayout) child : null;
                }
            }
        return null;
    }
}
