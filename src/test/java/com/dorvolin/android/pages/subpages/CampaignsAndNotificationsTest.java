/*
 * Tests three pages that show news: the campaigns page opened from the drawer, the notification
 * inbox and the banner on the map screen. The campaigns test drives the page's WebView client by
 * hand, first with an error and then with a finished load. The inbox test queues pushes before the
 * main screen starts, then taps rows and reads the unread count from the drawer's notifications
 * title. The banner test reads the link out of the loaded HTML and plays a tap on it.
 */
package com.dorvolin.android.pages.subpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.material.navigation.NavigationView;
import com.netmera.Netmera;
import com.netmera.NetmeraPushObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The campaigns page, the notification inbox and a campaign banner's link. */
@RunWith(RobolectricTestRunner.class)
public class CampaignsAndNotificationsTest {
    /** The notifications item's title as the drawer shows it when opened. */
    private static String notificationsTitle(MainActivity main) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.END, false);
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.END, false);
        // The drawer is closed and reopened without animation, so the title is read as it stands
        // when the drawer opens.
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_notification).getTitle().toString();
    }

    @Test
    public void theCampaignsPageLoadsWithAProgressDialogAndToastsALoadError() {
        MainActivity main = TestBackend.startMain();
        // drawerPage opens the page from that drawer item and returns its fragment's view, here
        // the campaign WebView.
        WebView page = TestBackend.drawerPage(main, R.id.menu_campaigns, CampaignFragment.class).findViewById(R.id.campaign);
        ShadowWebView web = shadowOf(page);
        assertEquals("https://cdn.example/webview/kampanyalar.html", web.getLastLoadedUrl());
        // The loading dialog is open while the page loads.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("Kampanyalar\nYükleniyor...\n", TestBackend.texts(progress.getWindow().getDecorView()));
        // A load error on the page's client shows the toast and leaves the loading dialog up.
        web.getWebViewClient().onReceivedError(page, -2, "host not found", web.getLastLoadedUrl());
        assertEquals("Sayfa Yüklenemedi!", ShadowToast.getTextOfLatestToast());
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        // The finished call closes the loading dialog, even after an error.
        assertFalse(progress.isShowing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void readingANotificationMarksItReadAndLowersTheUnreadCount() {
        // The third argument of each push is its time, which orders the inbox and gives the dates
        // shown in the list.
        NetmeraPushObject oldest = new NetmeraPushObject("Fares", "New fares from July.", 1719835200000L);
        NetmeraPushObject older = new NetmeraPushObject("Line 392", "Line 392 starts on Monday.", 1722513600000L);
        NetmeraPushObject newer = new NetmeraPushObject("Night buses", "Lines 114 and 118 run all night.", 1725278400000L);
        Netmera.receivePush(oldest);
        Netmera.receivePush(older);
        Netmera.receivePush(newer);
        MainActivity main = TestBackend.startMain();
        // The title counts the three unread pushes, which arrived before the main screen started.
        TestBackend.await(() -> notificationsTitle(main).equals("Notifications (3)"));

        RecyclerView list = TestBackend.drawerPage(main, R.id.menu_notification, NotificationFragment.class).findViewById(R.id.list);
        TestBackend.await(() -> list.getChildCount() == 3);
        // The list is newest first; each row gives title, date and text.
        assertEquals("Night buses\n02.09.2024\nLines 114 and 118 run all night.\nLine 392\n01.08.2024\nLine 392 starts on Monday.\nFares\n01.07.2024\nNew fares from July.\n", TestBackend.texts(list));
        list.getChildAt(0).performClick();
        // Tapping the newest row marks only that push read, and the title count drops to 2.
        TestBackend.await(() -> newer.getStatus() != NetmeraPushObject.STATUS_UNREAD && notificationsTitle(main).equals("Notifications (2)"));
        assertEquals(NetmeraPushObject.STATUS_UNREAD, older.getStatus());
        // The read push comes first among the pushes the library reports as handled.
        assertEquals(newer, Netmera.getHandledPushObjects().get(0));
        // a read notification tapped again counts no more
        list.getChildAt(1).performClick();
        TestBackend.await(() -> notificationsTitle(main).equals("Notifications (1)"));
        list.getChildAt(0).performClick();
        TestBackend.await(() -> true);
        // The count is still 1, so a push already read is not counted down twice.
        assertEquals("Notifications (1)", notificationsTitle(main));
    }

    @Test
    public void theMapBannerShowsTheCampaignAndATapOpensItsLink() {
        MainActivity main = TestBackend.startMain();
        WebView banner = main.findViewById(R.id.bannerWv);
        // The banner is shown only once its HTML has been loaded.
        TestBackend.await(() -> banner.getVisibility() == View.VISIBLE && shadowOf(banner).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(banner).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Ride at night: lines 114 and 118 every 30 minutes."));
        // (?s) lets the dots span line breaks, so the whole HTML collapses to the first href's
        // value.
        String link = html.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        // The link is built from the ego.api.url system property the tests run with, followed by
        // /campaigns.
        assertEquals(System.getProperty("ego.api.url") + "/campaigns", link);

        // The hit test result marks the tap as being on a link, which the client reads when
        // deciding what to load.
        shadowOf(banner).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, link));
        // The client handles the link itself and returns true instead of letting the banner load
        // it.
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, link));
        FragmentContainerActivity page = TestBackend.follow(main);
        // The link opens a new page whose WebView loads the same address.
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.bannerWv)).getLastLoadedUrl());
    }
}
