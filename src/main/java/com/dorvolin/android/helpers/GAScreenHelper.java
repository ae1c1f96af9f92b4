/*
 * Sends screen-view analytics for the app's pages and pushes login, register and profile data to
 * Netmera. A static map ties each page class to a fixed Turkish screen label. Callers look up the
 * label with getScreenName and pass it to setScreenName, which reports it to Google Analytics,
 * Firebase and Netmera in turn. The Google Analytics tracker is built lazily once and shared
 * through a static field. User ids are never sent raw: each is wrapped with its own last and first
 * three characters and hashed to SHA-256 hex before it reaches Netmera. All public methods are
 * static and synchronized on the class.
 */
package com.dorvolin.android.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvolin.android.R;
import com.dorvolin.android.models.NetmeraEvent.ViewContentEvent;
import com.dorvolin.android.pages.ForceUpdateActivity;
import com.dorvolin.android.pages.NoInternetActivity;
import com.dorvolin.android.pages.SearchActivity;
import com.dorvolin.android.pages.SplashActivity;
import com.dorvolin.android.pages.TutorialActivity;
import com.dorvolin.android.pages.subpages.AlarmDetailFragment;
import com.dorvolin.android.pages.subpages.AlarmFragment;
import com.dorvolin.android.pages.subpages.BusLineDetailFragment;
import com.dorvolin.android.pages.subpages.BusStopDetailFragment;
import com.dorvolin.android.pages.subpages.FavoritesFragment;
import com.dorvolin.android.pages.subpages.HowToGoDetailFragment;
import com.dorvolin.android.pages.subpages.HowToGoFragment;
import com.dorvolin.android.pages.subpages.MapFragment;
import com.dorvolin.android.pages.subpages.SearchDialogFragment;
import com.dorvolin.android.pages.subpages.SearchFragment;
import com.dorvolin.android.pages.subpages.SettingsFragment;
import com.dorvolin.android.pages.subpages.account.LoginFragment;
import com.dorvolin.android.pages.subpages.account.LoginSplashFragment;
import com.dorvolin.android.pages.subpages.account.OtpConfirmFragment;
import com.dorvolin.android.pages.subpages.account.OtpFragment;
import com.dorvolin.android.pages.subpages.account.RegisterFragment;
import com.dorvolin.android.pages.subpages.account.SetPasswordFragment;
import com.dorvolin.android.pages.subpages.account.UserInfoFragment;
import com.dorvolin.android.pages.subpages.card.AnkaraCardTransactionFragment;
import com.dorvolin.android.pages.subpages.card.CardDetailFragment;
import com.dorvolin.android.pages.subpages.card.CardListFragmentV2;
import com.dorvolin.android.pages.subpages.card.CardNewFragment;
import com.dorvolin.android.pages.subpages.card.CardOrderFragment;
import com.dorvolin.android.pages.subpages.card.CardTransactionFragment;
import com.dorvolin.android.pages.subpages.card.CardTransferFragment;
import com.dorvolin.android.pages.subpages.card.ThreeDSecureFragment;
import com.dorvolin.android.pages.subpages.card.TopUpFragment;
import com.dorvolin.android.pages.subpages.hce.HceGetTicketFragment;
import com.dorvolin.android.pages.subpages.hce.HceShoppingFragment;
import com.dorvolin.android.pages.subpages.hce.HceTransportFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedBackBusLinesBusStopsFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackFragment;
import com.dorvolin.android.pages.subpages.trivial.FeedbackNewFragment;
import com.dorvolin.android.pages.subpages.trivial.HelpDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.HelpFragment;
import com.dorvolin.android.pages.subpages.trivial.NewsDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.NewsFragment;
import com.dorvolin.android.pages.subpages.trivial.PoiDetailFragment;
import com.dorvolin.android.pages.subpages.trivial.PoiFragment;
import com.dorvolin.android.pages.subpages.trivial.SystemTestFragment;
import com.dorvolin.android.pages.subpages.trivial.TransprotationMapFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.netmera.Netmera;
import com.netmera.NetmeraUser;
import com.netmera.events.NetmeraEventLogin;
import com.netmera.events.NetmeraEventRegister;
import com.lorbevel.business.helpers.CommonHelper;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class GAScreenHelper {
    /**
     * Created on the first getInstance call and reused afterwards; every read and write happens
     * inside the class-level lock of the synchronized methods.
     */
    private static Tracker mTracker;
    /**
     * Keyed by the exact runtime class, so a subclass of a mapped page gets no label unless it is
     * added here too. It is filled once in the static initializer below and only read afterwards.
     */
    private static HashMap<Class, String> sScreenMap = new HashMap<>();

    static {
        //Main
        sScreenMap.put(LoginFragment.class, "Android - Şifre Giriş Ekranı");
        sScreenMap.put(LoginSplashFragment.class, "Android - Giriş Splash Ekranı");
        sScreenMap.put(OtpConfirmFragment.class, "Android - Otp Ekranı");
        sScreenMap.put(OtpFragment.class, "Android - Giriş Ekranı");
        sScreenMap.put(RegisterFragment.class, "Android - Kayıt Ekranı");
        sScreenMap.put(SetPasswordFragment.class, "Android - Şifre Tanımlama Ekranı");
        sScreenMap.put(UserInfoFragment.class, "Android - Kullanıcı Bilgi Ekranı");
        sScreenMap.put(AnkaraCardTransactionFragment.class, "Android - AnkaraKart İşlem Ekranı");
        sScreenMap.put(CardDetailFragment.class, "Android - Kart Detay Ekranı");
        sScreenMap.put(CardListFragmentV2.class, "Android - Kartlarım Ekranı");
        sScreenMap.put(CardNewFragment.class, "Android - ANKARA Kart Ekle Ekranı");
        sScreenMap.put(CardOrderFragment.class, "Android - Talimat Ver Ekranı");
        sScreenMap.put(CardTransactionFragment.class, "Android -Kart İşlem Ekranı");
        sScreenMap.put(CardTransferFragment.class, "Android - Para Transfer Ekranı");
        sScreenMap.put(ThreeDSecureFragment.class, "Android-3D Ekranı");
        sScreenMap.put(TopUpFragment.class, "Android - Para Yükle Ekranı");
        sScreenMap.put(HceGetTicketFragment.class, "Android - HCE Bilet Alma Ekranı");
        sScreenMap.put(HceShoppingFragment.class, "Android - Hce Alış-Veriş Ekranı");
        sScreenMap.put(HceTransportFragment.class, "Android - Hce Otobüse Binme Ekranı");
        sScreenMap.put(FeedBackBusLinesBusStopsFragment.class, "Android - Durak Seçimi Ekranı");
        sScreenMap.put(FeedbackDetailFragment.class, "Android - Öneri Şikayet Detay Ekranı");
        sScreenMap.put(FeedbackFragment.class, "Android - Öneri Şikayet Ekranı");
        sScreenMap.put(FeedbackNewFragment.class, "Android - Öneri Şikayet Ekleme Ekranı");
        sScreenMap.put(HelpFragment.class, "Android - Yardım Ekranı");
        sScreenMap.put(HelpDetailFragment.class, "Android - Yardım Detay Ekranı");
        sScreenMap.put(NewsDetailFragment.class, "Android - Duyuru Detay Ekranı");
        sScreenMap.put(NewsFragment.class, "Android - Duyurular Ekranı");
        sScreenMap.put(PoiDetailFragment.class, "Android - Önemli Yerler Detay Ekranı");
        sScreenMap.put(PoiFragment.class, "Android - Önemli Yerler Ekranı");
        sScreenMap.put(SystemTestFragment.class, "Android - Test Ekranı");
        sScreenMap.put(TransprotationMapFragment.class, "Android - Ulaşım Haritası Ekranı");
        sScreenMap.put(AlarmDetailFragment.class, "Android - Alarm Detay Ekranı");
        sScreenMap.put(AlarmFragment.class, "Android - Alarm Ekranı");
        sScreenMap.put(BusLineDetailFragment.class, "Android - Hat Detay Ekranı");
        sScreenMap.put(BusStopDetailFragment.class, "Android - Durak Detay Ekranı");
        sScreenMap.put(FavoritesFragment.class, "Android - Favoriler Ekranı");
        sScreenMap.put(HowToGoDetailFragment.class, "Android - Nasıl Giderim Detay Ekranı");
        sScreenMap.put(HowToGoFragment.class, "Android - Nasıl Giderim Ekranı");
        sScreenMap.put(MapFragment.class, "Android - Harita Ekranı");
        // Labels need not be unique: SearchDialogFragment, SearchFragment and SearchActivity all
        // report the same search label, so the analytics side cannot tell these screens apart.
        sScreenMap.put(SearchDialogFragment.class, "Android - Arama Ekranı");
        sScreenMap.put(SearchFragment.class, "Android - Arama Ekranı");
        sScreenMap.put(SettingsFragment.class, "Android - Ayarlar Ekranı");

        // Activities share the same map as fragments, and getScreenName does not distinguish
        // between the two kinds.
        sScreenMap.put(ForceUpdateActivity.class, "Android - Uygulama Güncelleme Ekranı");
        sScreenMap.put(NoInternetActivity.class, "Android - İnternet Yok Ekranı");
        sScreenMap.put(SearchActivity.class, "Android - Arama Ekranı");
        sScreenMap.put(SplashActivity.class, "Android - Splash Ekranı");
        sScreenMap.put(TutorialActivity.class, "Android-Tanıtım Ekranı");

    }

    /**
     * Lazily builds the tracker from the global_tracker XML configuration with advertising-id
     * collection turned on. Being synchronized, two threads calling at once still create only one
     * tracker. The Context is used only on the first call.
     */
    synchronized public static Tracker getInstance(Context context) {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
            mTracker = analytics.newTracker(R.xml.global_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    /**
     * Returns null for any class not registered in the static block; setScreenName treats that
     * null as empty and sends nothing.
     */
    public synchronized static String getScreenName(Class activityClass) {
        return sScreenMap.get(activityClass);
    }

    /**
     * Reports one screen view to three services in sequence: Google Analytics, then Firebase, then
     * Netmera. A null or empty name skips all three, so an unmapped page is silently not tracked.
     */
    public static synchronized void setScreenName(Activity activity, String screenName) {
        if (!TextUtils.isEmpty(screenName)) {
            //GA
            Tracker t = getInstance(activity);
            // The name is set on the shared tracker before the hit is built, so this hit carries
            // it, and so does any later hit from the same tracker until the next call.
            t.setScreenName(screenName);
            CommonHelper.log("GoogleAnalyctics Log", screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
            //Firebase
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
            if (mFirebaseAnalytics != null) {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
                // The screen class is always the fixed text MainActivity, whatever activity was
                // passed in; only the screen name varies.
                params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "MainActivity");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
                // Collection is switched on again on every call, after the event has already been
                // logged.
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
                mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
            }
            //Netmera
            ViewContentEvent viewContentEvent = new ViewContentEvent();
            viewContentEvent.setItemId(screenName);
            Netmera.sendEvent(viewContentEvent);
        }

    }

    public static synchronized void setLoginEvent(String userId) {
        // The id goes through createNetmeraUserId, so the same user yields the same hashed value
        // here, in setRegisterEvent and in setNetmeraUserInfo.
        Netmera.sendEvent(new NetmeraEventLogin(createNetmeraUserId(userId)));
    }

    public static synchronized void setRegisterEvent(String userId) {
        Netmera.sendEvent(new NetmeraEventRegister(createNetmeraUserId(userId)));
    }

    /**
     * Builds a Netmera profile with the hashed id and sends it in a single updateUser call.
     */
    public static synchronized void setNetmeraUserInfo(String userId, String email,
                                                       String name, String lastName,
                                                       String birthDate) {
        Date date = null;
        try {
            // Expects month.day.year with dots, so 05.12.1990 is May 12, 1990. Text that fails to
            // parse, such as 1990-05-12, is caught, and the profile is then sent with a null birth
            // date instead of failing.
            date = new SimpleDateFormat("MM.dd.yyyy").parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        userId = createNetmeraUserId(userId);
        NetmeraUser netmeraUser = new NetmeraUser();
        netmeraUser.setUserId(userId);
        netmeraUser.setEmail(email);
        netmeraUser.setName(name);
        netmeraUser.setSurname(lastName);
        netmeraUser.setDateOfBirth(date);
        Netmera.updateUser(netmeraUser);
    }

    /**
     * Wraps the id with its own last three and first three characters before hashing. For example,
     * 123456 becomes 456 + 123456 + 123 = 456123456123, which is then SHA-256 hashed. Ids shorter
     * than three characters are hashed unchanged.
     */
    private static String createNetmeraUserId(String userId) {
        if (userId.length() >= 3) {
            userId = userId.substring(userId.length() - 3) + userId +
                    userId.substring(0, 3);
        }
        return sha256(userId);
    }

    /**
     * Hashes the UTF-8 bytes and returns the digest as 64 lowercase hex characters, two per byte.
     * Any checked exception from the digest or encoding lookup is rethrown unchecked.
     */
    private static String sha256(String userId) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            byte[] result = mDigest.digest(userId.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                // Masking with 0xff stops sign extension, so byte -1 gives ff rather than
                // ffffffff.
                String hex = Integer.toHexString(0xff & result[i]);
                // Single-digit values are zero-padded, so byte 10 yields 0a and every byte
                // contributes exactly two characters.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

}
