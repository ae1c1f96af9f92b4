/*
 * Serves as the shared base for screens: it inflates the layout passed to its constructor,
 * localizes the context, wires the header back button and manages optional loading and splash
 * overlays. onCreate builds the connectivity receiver and filter that onResume registers and
 * onPause unregisters, so the two must stay paired and onCreate must run first. While resumed, it
 * also sets a listener on the application's connection receiver that opens the no-internet screen
 * when the connection is lost. An optional back-and-close event lets a screen intercept both the
 * header back button and the system back key before the activity finishes.
 */
package com.dorvolin.android.pages.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import pelriren.hcecortex.HceNetworkReceiver;

import com.dorvolin.android.EgoApplication;
import com.dorvolin.android.R;
import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.helpers.FavoriteHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.pages.NoInternetActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ContextHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;
import com.lorbevel.business.pages.NuevoBaseActivity;
import com.lorbevel.business.receivers.ConnectionReceiver;

import java.util.Locale;
import java.util.TimerTask;

public abstract class EgoBaseActivity extends NuevoBaseActivity {
    public static final int CODE_HOWTOGO_SEARCH_FROM = 5000;
    public static final int CODE_HOWTOGO_SEARCH_TO = 5001;
    public static final int CODE_HOWTOGO_BUS_STOP = 6000;
    public static final int CODE_HOWTOGO_BUS_LINE = 7000;
    public static final int CODE_HOWTOGO_DETAIL = 8000;
    public static final int CODE_ALARM_SEARCH_LINE = 9000;
    public static final int CODE_ALARM_SEARCH_STOP = 9001;
    public static final int CODE_HOWTOGO_ADDRESS_TO = 9002;
    public static final int CODE_FEEDBACK_LINE = 9003;
    public static final int CODE_FEEDBACK_STOP = 9004;
    public static final int CODE_FEEDBACK_PHOTO1 = 9005;
    public static final int CODE_FEEDBACK_PHOTO2 = 9006;
    public static final int CODE_FEEDBACK_REFRESH = 9007;

    public static final int CODE_REFRESH_PAGE = 4321;

    public static final String CODE_KILL_THEM_ALL = "KillThemAll";

    /**
     * Subclasses set this to false so that onResume and onPause leave the application's connection
     * receiver alone.
     */
    protected boolean registerConnectionReceiver = true;
    private SimpleCallback backAndCloseEvent;
    private SimpleCallback headerCustomButtonEvent;
    /**
     * Layout resource inflated by onCreate; it is fixed at construction through the only
     * constructor, so each subclass must pass a valid layout id.
     */
    int _layoutId;
    View loading, splash;

    HceNetworkReceiver hceNetworkReceiver;
    IntentFilter intentFilter;

    public EgoBaseActivity(int layoutId) {
        _layoutId = layoutId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public EgoApplication getEgoApplication() {
        return (EgoApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(_layoutId);
        // Both overlays are optional; a layout without these ids leaves them null, and the overlay
        // methods below check for that.
        loading = findViewById(R.id.loading);
        splash = findViewById(R.id.splash);

        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Created once per activity instance; the same receiver object is registered and
        // unregistered on each resume and pause.
        hceNetworkReceiver = new HceNetworkReceiver(getEgoApplication().getnKolayBusinessLogic().getHceBusinessLogic().getHceCortexServices());

        // The back button is wired only when the layout includes the logo header; that header must
        // then contain btnBack, or the lookup below returns null.
        View v = findViewById(R.id.layoutLogoHeader);
        if (v != null) {
            v.findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getBackAndCloseEvent() != null) {
                        // Closing is handed to the registered event together with a continuation;
                        // only when the event invokes it does the activity send a local "close"
                        // broadcast, report RESULT_CANCELED and finish.
                        getBackAndCloseEvent().onDone(true, new SimpleCallback() {
                            @Override
                            public void onDone(boolean success) {
                                Intent intent = new Intent("close");
                                LocalBroadcastManager.getInstance(EgoBaseActivity.this).sendBroadcast(intent);
                                setResult(RESULT_CANCELED, null);
                                finish();
                            }
                        });
                    } else {
                        // Without an event, the header back button cancels and finishes directly
                        // and skips the local "close" broadcast.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the language comes from the default shared preferences rather
        // than from any field of this activity.
        String lang = PreferenceManager.getDefaultSharedPreferences(newBase).getString("lang", "");
        if (TextUtils.isEmpty(lang) && Locale.getDefault() != null) {
            lang = Locale.getDefault().getLanguage();
        }
        // Any language other than Turkish falls back to English: a stored "tr" or a device default
        // of "tr" gives "tr", while "de" or "fr" gives "en".
        lang = lang.contains("tr") ? "tr" : "en";
        super.attachBaseContext(ContextHelper.updateLanguage(newBase, lang));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must match the unregisterReceiver call in onPause; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        this.registerReceiver(hceNetworkReceiver, intentFilter);
        if (registerConnectionReceiver) {
            // Reassigned on each resume, so it replaces whatever listener the receiver held
            // before.
            getEgoApplication().getConnectionReceiver().connectionReceiverListener = new ConnectionReceiver.ConnectionReceiverListener() {
                @Override
                public void onNetworkConnectionChanged(boolean isConnected) {
                    CommonHelper.log("onNetworkConnectionChanged", isConnected);
                    if (!isConnected) {
                        Intent intent = new Intent(EgoBaseActivity.this, NoInternetActivity.class);
                        // The static flag is written only when the connection is lost; a regained
                        // connection starts nothing and leaves the flag as it was.
                        StaticHelper.isConnected = isConnected;
                        startActivity(intent);
                    }
                }
            };
            getEgoApplication().getConnectionReceiver().start(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(hceNetworkReceiver);
        ContextHelper.hideKeyboard(this);
        if (registerConnectionReceiver) {
            // Guarded by the same flag as in onResume, so start and stop stay paired.
            getEgoApplication().getConnectionReceiver().stop(this);
        }
    }

    public void setHeader(String title, String title1, String title2) {

    }

    public void setHeaderBackColor(int backColor) {
    }

    public void setHeaderCustomButton(String text) {
    }

    /**
     * Both overloads call the three-argument setHeader with empty subtitles; in this class that
     * method is empty.
     */
    public void setHeader(String title) {
        setHeader(title, "", "");
    }

    public void setHeader(int id) {
        setHeader(getString(id), "", "");
    }

    public Button getHeaderCustomButton() {
        return null;
    }

    public SimpleCallback getHeaderCustomButtonEvent() {
        return headerCustomButtonEvent;
    }

    public void setHeaderCustomButtonEvent(SimpleCallback headerCustomButtonEvent) {
        this.headerCustomButtonEvent = headerCustomButtonEvent;
    }

    /**
     * Can be called from a worker thread; checkUIThread moves the visibility change onto the main
     * thread.
     */
    public void toggleSplash(final boolean show) {
        checkUIThread(new TimerTask() {
            @Override
            public void run() {
                if (splash != null)
                    ViewHelper.toggle(splash, show);
            }
        });
    }

    public NklyBusinessLogic getnKolayBusinessLogic() {
        return ((EgoApplication) getApplication()).getnKolayBusinessLogic();
    }

    public FavoriteHelper getFavoriteHelper() {
        return ((EgoApplication) getApplication()).getFavoriteHelper(this);
    }

    public void showProgressDialog(final boolean hideKeyboard) {
        checkUIThread(new TimerTask() {
            @Override
            public void run() {
                // A finishing activity skips the change, because its views are about to go away.
                if (isFinishing())
                    return;

                if (loading != null) {
                    loading.setVisibility(View.VISIBLE);
                    // The keyboard is hidden only when there is a loading overlay to show.
                    if (hideKeyboard) {
                        ContextHelper.hideKeyboard(EgoBaseActivity.this);
                    }
                }
            }
        });
    }

    public void showProgressDialog() {
        showProgressDialog(true);
    }

    public void hideProgressDialog() {
        checkUIThread(new TimerTask() {
            @Override
            public void run() {
                if (isFinishing())
                    return;

                if (loading != null) {
                    loading.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the visibility on the calling thread, so a show or hide still queued by checkUIThread
     * is not yet reflected.
     */
    public boolean isProgressDialogShowing() {
        return (loading != null && loading.getVisibility() == View.VISIBLE);
    }

    public SimpleCallback getBackAndCloseEvent() {
        return backAndCloseEvent;
    }

    public void setBackAndCloseEvent(SimpleCallback backAndCloseEvent) {
        this.backAndCloseEvent = backAndCloseEvent;
    }

    public void checkUIThread(TimerTask runner) {
        // On the main thread the task runs inline before this method returns; from any other
        // thread it is posted and runs later, so callers can't assume the view has changed on
        // return.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            //already in UI thread
            runner.run();
        } else {
            //not in UI thread
            runOnUiThread(runner);
        }
    }

    @Override
    public void onBackPressed() {
        if (getBackAndCloseEvent() != null) {
            // Uses the same interception as the header back button, but the continuation only
            // cancels and finishes, without the local "close" broadcast.
            getBackAndCloseEvent().onDone(true, new SimpleCallback() {
                @Override
                public void onDone(boolean success) {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            });
        } else {
            // With no event registered, back handling falls through to the default behaviour.
            super.onBackPressed();
        }
    }

    private BroadcastReceiver pushListener = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("pushListernerLog", "OnReceive");
        }
    };
}
