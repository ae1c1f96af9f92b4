package com.dorvolin.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.business.models.BusinessApiCallback;
import com.dorvolin.android.domain.models.BusinessError;

import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.ReplacementServer;
import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateOtpConfirmRequest;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.OtpConfirmResponseInfo;
import io.swagger.client.model.OtpSignupInfo;
import io.swagger.client.model.UserSignUpRequest;

/** The replacement server, started once per test class loader and pointed at by the app. */
public final class TestBackend {
    private static final Random random = new Random();
    private static ReplacementServer server;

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

    /** Starts the program from its launcher: the splash, then the main screen once its cover is gone. */
    public static MainActivity startMain() {
        server();
        newProcess();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        MainActivity main = follow(splash);
        await(() -> main.findViewById(R.id.splash).getVisibility() == View.GONE);
        return main;
    }

    /**
     * The program starts in a new process: the local broadcasts no longer reach the receivers that
     * the activities of earlier tests registered (the manager is a static singleton, which
     * Robolectric does not reset), so those activities' pages don't reload or open pages here.
     */
    private static void newProcess() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the activity that from started (waiting for it), as the system would; system requests (no component) are passed over. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        await(() -> {
            while (shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() == null)
                shadowOf(from).getNextStartedActivity();
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<T>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a page of FragmentContainerActivity by its type, as the display* methods do. */
    public static FragmentContainerActivity open(int fragmentType, Bundle bundle) {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra("fragmentType", fragmentType).putExtra("bundle", bundle);
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    /**
     * Signs a new user up and in through the app's own account logic, as a user does on the
     * register, SMS-code and password pages; returns the user's national id number.
     */
    public static String signIn() {
        server();
        NklyBusinessLogic logic = ((EgoApplication) RuntimeEnvironment.getApplication()).getnKolayBusinessLogic();
        Object[] done = {null};
        logic.getAuthBusinessLogic().checkRegisterAndToken(r -> done[0] = r);
        await(() -> done[0] != null);
        String tckn = nationalId(), mobile = "905" + (100000000 + random.nextInt(899999999));
        UserSignUpRequest signUp = new UserSignUpRequest();
        signUp.setTckn(tckn);
        signUp.setMobileNumber(mobile);
        signUp.setEmail("user@example.org");
        signUp.setBirthdate("19900305");
        signUp.setFrom("");
        AuthenticateOtpConfirmRequest confirm = new AuthenticateOtpConfirmRequest();
        confirm.setTckn(tckn);
        confirm.setMobileNumber(mobile);
        try {
            confirm.setOtpId(TestBackend.<OtpSignupInfo>call(logic, c -> logic.getApi().signupAsync(signUp, c)).getID());
            confirm.setPassword(server().api.smsCode(mobile));
            TestBackend.<OtpConfirmResponseInfo>call(logic, c -> logic.getApi().otpconfirmAsync(confirm, c));
            TestBackend.<LoginInfo>call(logic, c -> logic.getAuthBusinessLogic().setPassword("1234", true, c));
        } catch (ApiException e) {
            throw new AssertionError(e);
        }
        return tckn;
    }

    private interface Call<T> {
        void run(BusinessApiCallback<T> callback) throws ApiException;
    }

    private static <T> T call(NklyBusinessLogic logic, Call<T> call) throws ApiException {
        Object[] answer = {null, null};
        call.run(new BusinessApiCallback<T>(logic) {
            @Override
            public void onResponse(T result) {
                answer[0] = result;
                answer[1] = true;
            }

            @Override
            public void onErrorResponse(BusinessError e) {
                answer[1] = e.errorCode + " " + e.message;
            }
        });
        await(() -> answer[1] != null);
        if (answer[1] != Boolean.TRUE)
            throw new AssertionError(answer[1]);
        @SuppressWarnings("unchecked") T result = (T) answer[0];
        return result;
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
