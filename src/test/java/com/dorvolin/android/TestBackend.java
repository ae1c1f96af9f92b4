package com.dorvolin.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.business.models.BusinessApiCallback;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.BusinessResponse;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.SplashActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.ReplacementServer;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateOtpConfirmRequest;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.OtpConfirmResponseInfo;
import io.swagger.client.model.OtpSignupInfo;
import io.swagger.client.model.UserSignUpRequest;

/** The replacement server, started once per test class loader and pointed at by the app; and what the tests share to drive the app. */
public final class TestBackend {
    /** The city's time zone. */
    public static final ZoneId ZONE = ZoneId.of("Europe/Istanbul");
    private static final Random random = new Random();
    private static ReplacementServer server;
    /** The request code each followed page was started with, for handing its result back. */
    private static final Map<Activity, Integer> requestCodes = new WeakHashMap<>();
    /** What each main screen is drawn on (a test's own: Robolectric drops drawing objects between tests). */
    private static final Map<Activity, Canvas> screens = new WeakHashMap<>();

    public static synchronized ReplacementServer server() {
        // The system starts the manifest's content providers with the app; Robolectric does not.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorvolin.android.com.squareup.picasso");
        try {
            if (server == null)
                server = ReplacementServer.start(0).pointAppHere();
            return server;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper, its clock keeping pace with real time, until done holds: answers from
     * the network are posted there.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Fixes the transit server's clock on Monday 6 May 2024 at the city's local time given. */
    public static void transitClock(String time) {
        server().transit.clock = Clock.fixed(LocalDateTime.parse("2024-05-06T" + time).atZone(ZONE).toInstant(), ZONE);
    }

    /** Lets this much real time pass, the main looper keeping pace. */
    public static void letTimePass(long millis) {
        long start = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - start > millis);
    }

    /** Starts the program from its launcher: the splash, then the main screen once its cover is gone. */
    public static MainActivity startMain() {
        server();
        MainActivity main = follow(startSplash(launcher()));
        await(() -> main.findViewById(R.id.splash).getVisibility() == View.GONE);
        return main;
    }

    /** The intent the launcher starts the program with. */
    public static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** Starts the program in a new process with this intent: its splash. */
    public static SplashActivity startSplash(Intent intent) {
        newProcess();
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * The program starts in a new process, whose statics are fresh: the local broadcasts no longer
     * reach the receivers that the activities of earlier tests registered (the manager is a static
     * singleton, which Robolectric does not reset), so those activities' pages don't reload or open
     * pages here; the app's page guards are clear; and it has no cards or address cached (as it
     * starts, so logout leaves them), so no page shows an earlier test's user's cards.
     */
    private static void newProcess() {
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        clearPageGuards();
        StaticHelper.logout();
    }

    /**
     * The app's static page guards as a new process has them: no page type being opened (a page
     * left open by an earlier test would hold back a second one of its type), no login or code
     * page open, no login required.
     */
    private static void clearPageGuards() {
        setStatic(FragmentContainerActivity.class, "lastDisplayedFragmentType", 0);
        StaticHelper.isLoginOpen = StaticHelper.isOtpOpen = false;
        MainActivity.LoginRequired = false;
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Opens the activity that from started (waiting for it), as the system would; system requests
     * (no component) are passed over. A page started for a result keeps its request code for
     * returnResult.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        await(() -> {
            while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null)
                shadowOf(from).getNextStartedActivity();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(from).getNextStartedActivity();
        T page;
        try {
            page = Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Robolectric's receiveResult looks the request code up by the intent's class, the same
        // for every container page; so it is kept here, per page.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(from).getNextStartedActivityForResult()) != null; )
            if (started.intent == next) {
                requestCodes.put(page, started.requestCode);
                break;
            }
        return page;
    }

    /** Clicks a view of from and returns the page it opens. */
    public static <T extends Activity> T clickToOpen(Activity from, View view) {
        view.performClick();
        return follow(from);
    }

    /** Waits for page to finish, and ends it as the system then does. */
    public static void closed(Activity page) {
        await(page::isFinishing);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(page);
        system.callActivityOnStop(page);
        system.callActivityOnDestroy(page);
    }

    /**
     * Waits for page to finish and hands its result to the activity that started it, under the
     * request code it was started with (page came from follow).
     */
    public static void returnResult(Activity page, Activity caller) {
        Integer requestCode = requestCodes.get(page);
        if (requestCode == null)
            throw new AssertionError("the page was not started for a result");
        closed(page);
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await(() -> true);
    }

    /** Opens a page of FragmentContainerActivity by its type, as the display* methods do. */
    public static FragmentContainerActivity open(int fragmentType, Bundle bundle) {
        server();
        clearPageGuards();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("fragmentType", fragmentType).putExtra("bundle", bundle);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    /** Taps a drawer item of the main screen; returns the view of the page it shows, once there. */
    public static View drawerPage(MainActivity main, int item, Class<? extends Fragment> page) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        View[] view = {null};
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> page.isInstance(f) && (view[0] = f.getView()) != null));
        return view[0];
    }

    /**
     * Draws the main screen, as the display would (the pager's scroll advances on drawing), and
     * tells whether its pager has come to the tab.
     */
    public static boolean pagerAt(MainActivity main, int tab) {
        main.getWindow().getDecorView().draw(screens.computeIfAbsent(main, screen -> new Canvas(Bitmap.createBitmap(480, 1600, Bitmap.Config.ARGB_8888))));
        ViewPager pager = main.findViewById(R.id.container);
        return pager.getScrollX() == tab * pager.getWidth();
    }

    /** The page's map, once ready. */
    public static GoogleMap map(Activity page) {
        GoogleMap[] map = {null};
        ((MapView) page.findViewById(R.id.mapView)).getMapAsync(ready -> map[0] = ready);
        await(() -> map[0] != null);
        return map[0];
    }

    /** The user allowed the app their location before. */
    public static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The device's network comes or goes, as the system tells the app. */
    public static void network(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> true);
    }

    public static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
    }

    public static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the tab at index on a page's tab header. */
    public static void tapTab(Activity page, int index) {
        ((ViewGroup) page.findViewById(R.id.tabHeader)).getChildAt(index).performClick();
    }

    /** Types a term into a search field and presses the keyboard's search key. */
    public static void search(Activity page, int field, String term) {
        EditText input = page.findViewById(field);
        input.setText(term);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps a row that asks for a time, and sets this time in the picker it shows. */
    public static void pickTime(View row, int hour, int minute) {
        row.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the latest toast says text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The texts of the dialog last shown, while it shows; or "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The dialog last shown, once it shows and its texts start with text. */
    public static Dialog awaitDialog(String text) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && dialogText().startsWith(text));
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the alert dialog last shown. */
    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Runs call with a callback and waits for its answer, which must be a success. */
    public static void succeeds(Consumer<BusinessResponse.Callback<Object>> call) {
        BusinessResponse<?>[] response = {null};
        call.accept(r -> response[0] = r);
        await(() -> response[0] != null);
        assertTrue(response[0].isSuccess());
    }

    /**
     * Signs a new user up and in through the app's own account logic, as a user does on the
     * register, SMS-code and password pages; returns the user's national id number.
     */
    public static String signIn() {
        server();
        NklyBusinessLogic logic = ((EgoApplication) RuntimeEnvironment.getApplication()).getnKolayBusinessLogic();
        succeeds(logic.getAuthBusinessLogic()::checkRegisterAndToken);
        String tckn = nationalId(), mobile = "905" + (100000000 + random.nextInt(899999999));
        try {
            String otpId = signUp(logic, tckn, mobile).await().getID();
            confirm(logic, tckn, mobile, server().api.smsCode(mobile), otpId);
            Result<LoginInfo> password = new Result<>(logic);
            logic.getAuthBusinessLogic().setPassword("1234", true, password);
            password.await();
        } catch (ApiException e) {
            throw new AssertionError(e);
        }
        return tckn;
    }

    /** Sends a new user's sign-up (e-mail user@example.org, born 5 March 1990); its answer holds the id of the SMS code sent. */
    public static Result<OtpSignupInfo> signUp(NklyBusinessLogic logic, String tckn, String mobile) throws ApiException {
        UserSignUpRequest signUp = new UserSignUpRequest();
        signUp.setTckn(tckn);
        signUp.setMobileNumber(mobile);
        signUp.setEmail("user@example.org");
        signUp.setBirthdate("19900305");
        signUp.setFrom("");
        Result<OtpSignupInfo> signed = new Result<>(logic);
        logic.getApi().signupAsync(signUp, signed);
        return signed;
    }

    /** Sends the SMS code for the code id otpId; returns the answer, which must be no refusal. */
    public static OtpConfirmResponseInfo confirm(NklyBusinessLogic logic, String tckn, String mobile, String code, String otpId) throws ApiException {
        AuthenticateOtpConfirmRequest request = new AuthenticateOtpConfirmRequest();
        request.setTckn(tckn);
        request.setMobileNumber(mobile);
        request.setPassword(code);
        request.setOtpId(otpId);
        Result<OtpConfirmResponseInfo> result = new Result<>(logic);
        logic.getApi().otpconfirmAsync(request, result);
        return result.await();
    }

    /** Waits for an answer through the app's own callback, which maps refusals with getBusinessError. */
    public static final class Result<T> extends BusinessApiCallback<T> {
        public T value;
        public BusinessError error;
        private boolean done;

        public Result(NklyBusinessLogic logic) {
            super(logic);
        }

        @Override
        public void onResponse(T result) {
            value = result;
            done = true;
        }

        @Override
        public void onErrorResponse(BusinessError e) {
            error = e;
            done = true;
        }

        /** The answer, which must be no refusal. */
        public T await() {
            TestBackend.await(() -> done);
            assertNull(error == null ? null : error.errorCode + " " + error.message, error);
            return value;
        }

        /** The refusal, or null. */
        public BusinessError awaitError() {
            TestBackend.await(() -> done);
            return error;
        }
    }

    /** A valid national id number: eleven digits with its two check digits. */
    public static String nationalId() {
        int[] d = new int[11];
        d[0] = 1 + random.nextInt(9);
        for (int i = 1; i < 9; i++)
            d[i] = random.nextInt(10);
        d[9] = Math.floorMod((d[0] + d[2] + d[4] + d[6] + d[8]) * 7 - (d[1] + d[3] + d[5] + d[7]), 10);
        int sum = 0;
        for (int i = 0; i < 10; i++)
            sum += d[i];
        d[10] = sum % 10;
        StringBuilder id = new StringBuilder();
        for (int digit : d)
            id.append(digit);
        return id.toString();
    }

    /** The texts a user sees on the screen, in layout order, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }
}
