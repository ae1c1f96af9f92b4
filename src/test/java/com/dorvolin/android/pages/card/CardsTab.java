package com.dorvolin.android.pages.card;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.lorbevel.business.NuevoBaseApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cards tab as a signed-in user reaches it, and the pages it opens. */
final class CardsTab {
    private static final Map<Activity, Integer> requests = new WeakHashMap<>();
    private static final Canvas screen = new Canvas(Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888));

    /** The main screen on the cards tab, its list loaded; the user signed in before the start. */
    static MainActivity open() {
        // A page left open by an earlier test holds back a second one of its type until some page pauses.
        Robolectric.buildActivity(FragmentContainerActivity.class).setup().pause();
        // A returning user: the tutorial was seen and location allowed before.
        ((NuevoBaseApplication) RuntimeEnvironment.getApplication()).writePref("isFirst", "ok");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = TestBackend.startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // The start invalidated the session (N03), so the first card call asks for the password (J46).
        Activity login = follow(main);
        ((EditText) login.findViewById(R.id.password)).setText("1234");
        login.findViewById(R.id.submit).performClick();
        closed(login);
        ViewPager pager = main.findViewById(R.id.container);
        TestBackend.await(() -> draw(main) && pager.getScrollX() == 3 * pager.getWidth() && shown(main, 0) != null);
        return main;
    }

    /** A transport card number not used before. */
    static String newCardNumber() {
        return String.valueOf(1000000000000000L + (long) (Math.random() * 8999999999999999L));
    }

    /** Draws the screen, as the display would: the pager's page scroll advances on drawing. */
    static boolean draw(Activity activity) {
        activity.getWindow().getDecorView().draw(screen);
        return true;
    }

    /** The list row at this position, scrolled into view as the user would; waits for it. */
    static View row(MainActivity main, int position) {
        View[] row = {null};
        TestBackend.await(() -> (row[0] = shown(main, position)) != null);
        return row[0];
    }

    /** The list row at this position, scrolled into view, once laid out; or null. */
    private static View shown(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.card_list);
        if (position >= list.getAdapter().getItemCount())
            return null;
        list.scrollToPosition(position);
        TestBackend.await(() -> true);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String rowText(MainActivity main, int position) {
        View row = shown(main, position);
        return row == null ? "" : TestBackend.texts(row);
    }

    /** Pulls a list down to refresh it, as the user's gesture does. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Clicks a view and returns the page it opens. */
    static <T extends Activity> T click(Activity from, View view) {
        view.performClick();
        return follow(from);
    }

    /** The page that from opened, built as the system would; its request code is kept for its result. */
    static <T extends Activity> T follow(Activity from) {
        T page = TestBackend.follow(from);
        ShadowActivity.IntentForResult started;
        do
            started = shadowOf(from).getNextStartedActivityForResult();
        while (started.intent != page.getIntent());
        requests.put(page, started.requestCode);
        return page;
    }

    /** Waits for page to finish, and ends it as the system then does. */
    static void closed(Activity page) {
        TestBackend.await(page::isFinishing);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(page);
        system.callActivityOnStop(page);
        system.callActivityOnDestroy(page);
    }

    /**
     * Waits for page to finish and hands its result to the activity that started it, under the
     * request code it was started with.
     */
    static void result(Activity page, Activity caller) throws Exception {
        closed(page);
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(caller, requests.get(page), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        TestBackend.await(() -> true);
    }

    /**
     * Plays the browser on the bank's 3-D Secure page (FCA 33): the user presses answer, the form
     * goes to the bank, and the WebView's script reports the address the bank sent it to.
     */
    static void answerBank(Activity page, String answer) throws Exception {
        WebView web = page.findViewById(R.id.threedSecureWv);
        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadData().data);
        if (!form.find())
            throw new AssertionError("no form on the bank's page");
        HttpURLConnection post = (HttpURLConnection) new URL(form.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(("answer=" + answer).getBytes(StandardCharsets.UTF_8));
        String address = post.getHeaderField("Location");
        shadowOf(web).getWebViewClient().onPageFinished(web, address);
        if (!shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.android.onUrlChange(window.location.href)"))
            throw new AssertionError("the page asks for no address");
        Object script = shadowOf(web).getJavascriptInterface("android");
        Method onUrlChange = script.getClass().getDeclaredMethod("onUrlChange", String.class);
        onUrlChange.setAccessible(true);
        onUrlChange.invoke(script, address);
    }
}
