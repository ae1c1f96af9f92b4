/*
 * Sets up the process-wide services when the app starts. It calls the base class, initializes the
 * Netmera push SDK with both the FCM and HMS providers, and sends the stored user's details to
 * Netmera. It then creates the Google Analytics singleton, starts the App client, patches fonts
 * and creates the HCE business logic. The NklyBusinessLogic is built lazily by
 * getnKolayBusinessLogic and shared by login, logout and HCE calls. The language is cached in a
 * field backed by the "lang" preference. The favorite and feedback helpers are re-pointed at the
 * calling activity each time they are fetched.
 */
package com.dorvolin.android;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.startup.AppInitializer;

import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.domain.models.BusinessResponse;
import com.dorvolin.android.domain.models.UserLoginInfo;
import com.dorvolin.android.helpers.FavoriteHelper;
import com.dorvolin.android.helpers.FeedbackHelper;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.netmera.NMInitializer;
import com.netmera.Netmera;
import com.netmera.NetmeraCarouselObject;
import com.netmera.NetmeraConfiguration;
import com.netmera.NetmeraInAppMessage;
import com.netmera.NetmeraPushObject;
import com.netmera.callbacks.NMInAppMessageActionCallbacks;
import com.netmera.callbacks.NMPushActionCallbacks;
import com.netmera.nmfcm.NMFCMProviderInitializer;
import com.netmera.nmhms.NMHMSProviderInitializer;
import com.lorbevel.business.NuevoBaseApplication;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.FontHelper;
import com.lorbevel.business.models.SimpleCallback;

import java.util.Locale;

import pelvoRa.pallium.PalliumClient.core.App;

public class EgoApplication extends NuevoBaseApplication {
    /**
     * Cached language, null until getLanguage or setLanguage runs. It may hold a raw locale code
     * such as "tr" rather than the "tr-TR"/"en-EN" value written to preferences.
     */
    String language;

    private FavoriteHelper favoriteHelper;
    private FeedbackHelper feedbackHelper;
    /**
     * Static and assigned only in onCreate, so getDefaultTracker must not run before onCreate.
     */
    public static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private NklyBusinessLogic nKolayBusinessLogic;

    @Override
    public void onCreate() {
        super.onCreate();
        CommonHelper.log("EgoApplication", "onCreate");
        CommonHelper.log("jordanlog", "fabric start");
        CommonHelper.log("jordanlog", "fabric end");

        CommonHelper.log("caseylog", "netmera start");
        //Initialize NMInitializer to enable NMService
        NMInitializer.initializeComponents(this);

        //Initialize NMFCMProviderInitializer if you want to use GMS
        AppInitializer.getInstance(this).initializeComponent(NMFCMProviderInitializer.class);

        //Initialize NMHMSProviderInitializer if you want to use HMS
        AppInitializer.getInstance(this).initializeComponent(NMHMSProviderInitializer.class);
        //Build the NetmeraConfiguration to pass in to the Netmera.
        NetmeraConfiguration.Builder netmeraConfigurationBuilder = new NetmeraConfiguration.Builder();
        // The configuration combines the production API key and Firebase sender id from string
        // resources with logging on. All the in-app and push callbacks below are empty, so those
        // SDK events reach no app code.
        NetmeraConfiguration netmeraConfiguration = netmeraConfigurationBuilder.
                apiKey(getString(R.string.netmera_sdk_api_key_prod)).
                firebaseSenderId(getString(R.string.netmera_sender_id)).
                logging(true).
                nmInAppMessageActionCallbacks(new NMInAppMessageActionCallbacks() {
                    @Override
                    public void onInAppMessageShown(Context context, NetmeraInAppMessage nmInAppMessage) {

                    }

                    @Override
                    public void onInAppMessageOpen(Context context, NetmeraInAppMessage nmInAppMessage) {

                    }

                    @Override
                    public void onInAppMessageDismissed(Context context, NetmeraInAppMessage nmInAppMessage) {

                    }
                }).
                nmPushActionCallbacks(new NMPushActionCallbacks() {
                    @Override
                    public void onPushRegister(Context context, String s, String s1) {

                    }

                    @Override
                    public void onPushReceive(Context context, Bundle bundle, NetmeraPushObject netmeraPushObject) {

                    }

                    @Override
                    public void onPushOpen(Context context, Bundle bundle, NetmeraPushObject netmeraPushObject) {


                    }

                    @Override
                    public void onPushDismiss(Context context, Bundle bundle, NetmeraPushObject netmeraPushObject) {

                    }

                    @Override
                    public void onPushButtonClicked(Context context, Bundle bundle, NetmeraPushObject netmeraPushObject) {

                    }

                    @Override
                    public void onCarouselObjectSelected(Context context, Bundle bundle, NetmeraPushObject netmeraPushObject, int i, NetmeraCarouselObject netmeraCarouselObject) {

                    }
                }).
                build(this);

        // Netmera is ready to use
        Netmera.init(netmeraConfiguration);
        // Reading the user here creates the shared business logic if needed. When a login is
        // stored, its getTckn value, email, name, surname and birth date go to Netmera; with no
        // login, Netmera gets no user info.
        UserLoginInfo userLoginInfo = getnKolayBusinessLogic().getAuthBusinessLogic().getUser();
        if (userLoginInfo != null)
            GAScreenHelper.setNetmeraUserInfo(userLoginInfo.getTckn(), userLoginInfo.getEmail(), userLoginInfo.getName(), userLoginInfo.getSurname(), userLoginInfo.getBirthDate());

        CommonHelper.log("caseylog", "netmera stop");


        CommonHelper.log("jordanlog", "analytics start");
        sAnalytics = GoogleAnalytics.getInstance(this);
        CommonHelper.log("jordanlog", "analytics end");

        CommonHelper.log("jordanlog", "verisun start");
        // The App client is created with the base context and started. Its static context and
        // instance are then set, so static callers reach this same object.
        App application = new App(getBaseContext());
        application.onCreate();
        App.context = getBaseContext();
        App.instance = application;
        CommonHelper.log("jordanlog", "verisun end");
        // A font failure is printed and logged but swallowed, so startup continues.
        try {
            FontHelper.fixFonts(this);
        } catch (Exception e) {
            e.printStackTrace();
            CommonHelper.printError("FontHelper", e);
        }
        // Created only here, so getFavoriteHelper depends on onCreate having run.
        favoriteHelper = new FavoriteHelper();
        // Runs last, after the business logic already exists.
        getnKolayBusinessLogic().getHceBusinessLogic().create();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed as soon as the base context is attached, so secondary dex classes
        // are loadable before onCreate runs.
        MultiDex.install(this);
    }


    /**
     * Synchronized so concurrent first callers share one tracker, which is built from the
     * global_tracker XML resource.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    /**
     * Created on first call with this application, a fixed version string and HceDefaultActivity.
     * It is not synchronized, and onCreate makes the first call on the main thread.
     */
    public NklyBusinessLogic getnKolayBusinessLogic() {
        if (nKolayBusinessLogic == null)
            nKolayBusinessLogic = new NklyBusinessLogic(this, "1.1.22", HceDefaultActivity.class);
        return nKolayBusinessLogic;
    }


    /**
     * Resolution order is the cached field, then the "lang" preference, then the device locale,
     * which is also persisted. Example: with no preference and a device locale of "tr", "tr-TR" is
     * stored and "tr" is cached and returned; after a restart the preference yields "tr-TR".
     */
    public String getLanguage() {
        if (TextUtils.isEmpty(language))
            language = readPref("lang");
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
            setLanguage(language);
        }
        return language;
    }

    public void setLanguage(String language) {
        // Only two values are ever stored: any string containing "tr" becomes "tr-TR", and
        // anything else becomes "en-EN". For example, "de" is stored as "en-EN" while the field
        // keeps "de". A null argument throws.
        writePref("lang", language.contains("tr") ? "tr-TR" : "en-EN");
        this.language = language;


    }

    public boolean isLanguageTurkish() {
        // Containment makes both "tr" and "tr-TR" count as Turkish.
        return getLanguage().contains("tr");
    }


    /**
     * One shared helper; each call replaces the activity it works with.
     */
    public FavoriteHelper getFavoriteHelper(EgoBaseActivity activity) {
        favoriteHelper.setActivity(activity);
        return favoriteHelper;
    }

    /**
     * Built on first call with that activity; later calls only swap the activity.
     */
    public FeedbackHelper getFeedbackHelper(EgoBaseActivity activity) {
        if (feedbackHelper == null)
            feedbackHelper = new FeedbackHelper(activity);
        feedbackHelper.setActivity(activity);
        return feedbackHelper;
    }

    private EgoBaseActivity getCurrentActivity() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion > Build.VERSION_CODES.KITKAT_WATCH) {
            ComponentName reasonComponent = mActivityManager.getRunningAppProcesses().get(0).importanceReasonComponent;

        } else {
            ComponentName cn = mActivityManager.getRunningTasks(1).get(0).topActivity;
        }
        return null;
    }

    /**
     * Local data is cleared before the auth-layer logout. The callback receives true whatever the
     * logout reports, and only after that does the token refresh start.
     */
    public void logout(EgoBaseActivity activity, SimpleCallback callback) {
        clearSavedData(activity);
        getnKolayBusinessLogic().getAuthBusinessLogic().logoutUser(new SimpleCallback() {
            @Override
            public void onDone(boolean done) {
                callback.onDone(true);
                refreshTokenAfterLogOut();
            }
        });
    }

    public void refreshTokenAfterLogOut() {
        getnKolayBusinessLogic().getAuthBusinessLogic().checkRegisterAndToken(new BusinessResponse.Callback<Object>() {
            @Override
            public void onResponse(BusinessResponse<Object> response) {
                response.isSuccess();
            }
        });
    }

    /**
     * Clears in this order: favorites, feedback, static helper state, stored login data, then HCE
     * data.
     */
    public void clearSavedData(EgoBaseActivity activity) {
        getFavoriteHelper(activity).logout();
        getFeedbackHelper(activity).logout();
        StaticHelper.logout();
        getnKolayBusinessLogic().getAuthBusinessLogic().clearUserLoginData();
        getnKolayBusinessLogic().getHceBusinessLogic().logout();
    }


    @Override
    public void onLowMemory() {
        // Logs a warning, then defers to the base class.
        Log.w("EgoApplication", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        Log.w("EgoApplication", "onTerminate");
        super.onTerminate();
    }

}
