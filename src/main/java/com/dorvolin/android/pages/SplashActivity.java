/*
 * Start-up screen that checks registration and token state, then routes to the main screen, a
 * forced-update screen, the no-internet screen or an error alert. It finishes at once when it is
 * not the task root. A "BusStopID" launch extra is carried to the main screen as stopId, together
 * with an isAlarm flag. checkApi runs on every start and on each error retry, and it is skipped
 * while offline. On a failure response, the error action and network code decide the next screen.
 */
package com.dorvolin.android.pages;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvolin.android.R;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessResponse;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.PermissionControl;

public class SplashActivity extends EgoBaseActivity {
    /**
     * Number of retries after failed checks; fatalError compares it against 3.
     */
    private int tryCount;
    private String stopId;
    private boolean isAlarm;
    private boolean permissionRequested = false;


    public SplashActivity() {
        super(R.layout.pages_splash);
        CommonHelper.log("tunay SplashActivity");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonHelper.log("tunay onCreate");

        super.onCreate(savedInstanceState);
        // A launch into an already running task ends here and leaves that task as it is.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        // Any value under "BusStopID" is turned into text with toString, so non-string extras are
        // accepted too.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("BusStopID") != null) {
            isAlarm = true;
            stopId = getIntent().getExtras().get("BusStopID").toString();
        }

    }

    @Override
    protected void onStart() {
        CommonHelper.log("tunay onStart");
        super.onStart();
        // Runs each time the screen becomes visible, so returning to it repeats the check.
        checkApi();
    }

    @Override
    protected void onResume() {
        CommonHelper.log("tunay onResume");
        String screenName = GAScreenHelper.getScreenName(getClass());
        if (!TextUtils.isEmpty(screenName)) {
            GAScreenHelper.setScreenName(this, screenName);
        }
        super.onResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CommonHelper.log("tunay onNewIntent");
    }

    void permissions() {
        CommonHelper.log("tunay permissions");
        CommonHelper.log("permissions", permissionRequested);
        // The flag blocks a second request while one is pending and is cleared in the result
        // callback. A denial closes the screen, and a grant reruns the check.
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        CheckPermission(new PermissionControl(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
            @Override
            public void OnResult(boolean b) {
                permissionRequested = false;
                if (!b) {
                    finish();
                } else {
                    checkApi();
                }
            }
        });

    }

    void checkApi() {
        // While offline no request is made and nothing else happens, so the next attempt comes
        // with the next onStart.
        if (!CommonHelper.isInternetConnected(this)) {
            return;
        }
        getnKolayBusinessLogic().getAuthBusinessLogic().checkRegisterAndToken(new BusinessResponse.Callback<Object>() {


            @Override
            public void onResponse(BusinessResponse<Object> response) {

                // Both branches lead to the main screen, whatever the login state.
                if (response.isSuccess()) {
                    if (!getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {

                        goToMain();

                    } else {

                        goToMain();

                    }


                } else {

                    if (response.businessError.action == BusinessErrorAction.ForceUpdate) {
                        Intent intent = new Intent(SplashActivity.this, ForceUpdateActivity.class);
                        startActivity(intent);
                    } else if ((response.code.name().equals(getString(R.string.no_internet_con)) && response.businessError.networkCode == 404) || response.businessError.networkCode == 401 || response.businessError.networkCode == 0 || response.businessError.networkCode == 200) {
                        Intent intent = new Intent(SplashActivity.this, NoInternetActivity.class);
                        startActivity(intent);
                    } else {
                        fatalError(response.businessError != null ? response.businessError.message : getString(R.string.general_error_desc));
                    }
                }
            }
        });
    }


    /**
     * Starts MainActivity from a new thread that prepares its own Looper and posts the work with
     * zero delay. It then quits that Looper so the thread ends after this single task.
     */
    void goToMain() {
        CommonHelper.log("tunay goToMain");
        Thread t = new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                final Handler h = new Handler();

                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("isAlarm", isAlarm);
                        intent.putExtra("stopId", stopId);
                        startActivity(intent);
                        finish();
                        h.removeCallbacks(this);
                        Looper.myLooper().quit();
                    }
                }, 0);
                Looper.loop();

            }

        };

        t.start();
    }


    /**
     * The alert is posted to the UI thread while the retry logic continues here. With tryCount
     * starting at 0, failures one to four each show the alert and call checkApi again. The fifth
     * failure, with tryCount 4, shows the alert and then finishes the screen.
     */
    void fatalError(final String msg) {
        CommonHelper.log("tunay fatalError");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alert(msg);
            }
        });

        if (tryCount > 3) {
            finish();
            return;
        }

        tryCount++;
        checkApi();
    }

}
