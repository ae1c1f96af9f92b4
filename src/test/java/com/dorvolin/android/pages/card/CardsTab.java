package com.dorvolin.android.pages.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvolin.android.R;
import com.dorvolin.android.TestBackend;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.lorbevel.business.NuevoBaseApplication;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cards tab as a signed-in user reaches it, and its rows. */
final class CardsTab {
    /** The main screen on the cards tab, its list loaded; the user signed in before the start. */
    static MainActivity open() {
        // A returning user: the tutorial was seen and location allowed before.
        ((NuevoBaseApplication) RuntimeEnvironment.getApplication()).writePref("isFirst", "ok");
        TestBackend.allowLocation();
        MainActivity main = TestBackend.startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        // The start invalidated the session, so the first card call asks for the password.
        Activity login = TestBackend.follow(main);
        TestBackend.type(login, R.id.password, "1234");
        login.findViewById(R.id.submit).performClick();
        TestBackend.closed(login);
        // The login is complete once the wallet button unlocks (the app then reloads the cards it
        // cleared); the list is loaded once the wallet card's details show.
        View wallet = main.findViewById(R.id.fab);
        TestBackend.await(() -> TestBackend.pagerAt(main, 3) && wallet.isEnabled() && !main.isProgressDialogShowing() && StaticHelper.getBankCardInfos() != null
                && shown(main, 0) != null && shown(main, 0).findViewById(R.id.lytCardInfo).isShown());
        return main;
    }

    /** A transport card number not used before. */
    static String newCardNumber() {
        return String.valueOf(1000000000000000L + (long) (Math.random() * 8999999999999999L));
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

    /**
     * Plays the browser on the bank's 3-D Secure page (FCA 33): the user presses answer, the form
     * goes to the bank, and the WebView's script reports the address the bank sent it to.
     */
    static void answerBank(Activity page, String answer) throws Exception {
        WebView web = page.findViewById(R.id.threedSecureWv);
        Matcher form = Pattern.compile("action=\"([^\"]+)\"").matcher(shadowOf(web).getLastLoadDataWithBaseURL().data);
        if (!form.find())
            throw new AssertionError("no form on the bank's page");
        HttpURLConnection post = (HttpURLConnection) new URL(form.group(1)).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.getOutputStream().write(("answer=" + answer).getBytes(StandardCharsets.UTF_8));
        bankSends(page, post.getHeaderField("Location"));
    }

    /** The WebView arrives at the address that the bank sent it to, and its script reports it. */
    static void bankSends(Activity page, String address) throws Exception {
        WebView web = page.findViewById(R.id.threedSecureWv);
        shadowOf(web).getWebViewClient().onPageFinished(web, address);
        if (!shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.android.onUrlChange(window.location.href)"))
            throw new AssertionError("the page asks for no address");
        Object script = shadowOf(web).getJavascriptInterface("android");
        Method onUrlChange = script.getClass().getDeclaredMethod("onUrlChange", String.class);
        onUrlChange.setAccessible(true);
        onUrlChange.invoke(script, address);
    }
}
