/*
 * Shared app helpers: a fixed city id, a geographic box with a point check, a login gate, a
 * connectivity check, and processError. processError turns a BusinessError into navigation, an
 * alert, or a token or registration refresh, then passes the error on to the caller's callback.
 * When a refresh fails with a different action, processError calls itself with the new error.
 */
package com.dorvolin.android.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dorvolin.android.R;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.BusinessResponse;
import com.dorvolin.android.pages.ForceUpdateActivity;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.lorbevel.business.models.SimpleCallback;

public class EgoHelper {
    public static final String CITY_ID = "3";

    /**
     * LatLngBounds takes the southwest corner first and the northeast corner second.
     */
    public static LatLngBounds AnkaraBounds = new LatLngBounds(new LatLng(39.553758, 32.361596), new LatLng(40.19286, 33.252631));
    public static LatLng AnkaraCenter = new LatLng(39.920795, 32.854037);

    /**
     * A null position counts as outside; otherwise the result is whatever LatLngBounds.contains
     * returns for the box.
     */
    public static boolean isInAnkara(LatLng position) {
        if (position == null) {
            return false;
        }
        return AnkaraBounds.contains(position);
    }

    /**
     * Network code 200 skips all handling and goes straight to the callback. ForceUpdate opens
     * ForceUpdateActivity and never calls back. A 500 network code or errorCode "500" shows an
     * alert. Any other code is dispatched on the action. Token and Register return at once and
     * call back only once their refresh succeeds.
     */
    public static void processError(EgoBaseActivity activity, final BusinessError businessError, final BusinessError.Callback callback) {
        if (businessError.networkCode != 200) {
            if (businessError.action == BusinessErrorAction.ForceUpdate) {
                activity.startActivity(new Intent(activity, ForceUpdateActivity.class));
                return;
            } else if (businessError.networkCode != 500 && !"500".equals(businessError.errorCode)) {
                if (businessError.action == BusinessErrorAction.LoginOrOtp) {
                    // While the login or OTP screen is flagged open, no navigation happens and the
                    // flow falls through to the callback.
                    if (StaticHelper.isLoginOpen || StaticHelper.isOtpOpen) {
                        //ignore
                    } else if (!activity.getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
                        activity.getEgoApplication().clearSavedData(activity);
                        activity.getnKolayBusinessLogic().getAuthBusinessLogic().clearUserApiData();
                        FragmentContainerActivity.displayPage(activity, 6);
                        return;//If its login or otp no need checking other errors
                    } else {
                        // A logged-in user is sent to page 7 and the callback still runs. Only the
                        // logged-out branch above clears data and skips the callback.
                        FragmentContainerActivity.displayPage(activity, 7);
                    }
                } else if (businessError.action == BusinessErrorAction.Otp) {
                    // Both branches open page 6. Only the logged-out branch clears saved and API
                    // data and skips the callback.
                    if (!activity.getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
                        activity.getEgoApplication().clearSavedData(activity);
                        activity.getnKolayBusinessLogic().getAuthBusinessLogic().clearUserApiData();
                        FragmentContainerActivity.displayPage(activity, 6);
                        return;//If its login or otp no need checking other errors
                    } else {
                        FragmentContainerActivity.displayPage(activity, 6);
                    }
                } else if (businessError.action == BusinessErrorAction.Token) {
                    // On success the caller gets the original error; its needReTry is true for
                    // Token, so the caller can repeat the request. A second Token failure shows an
                    // alert instead of recursing, and any other failure is handled recursively.
                    activity.getnKolayBusinessLogic().getAuthBusinessLogic().getClientToken(new BusinessResponse.Callback<Object>() {
                        @Override
                        public void onResponse(BusinessResponse<Object> businessResponse) {
                            if (businessResponse.isSuccess()) {
                                if (callback != null) {
                                    callback.onResponse(businessError);
                                }
                            } else {
                                if (businessResponse.businessError.action == BusinessErrorAction.Token){
                                    activity.alert("Infinity loop");
                                }else {
                                    processError(activity, businessResponse.businessError, callback);
                                }
                            }
                        }
                    });
                    return;
                } else if (businessError.action == BusinessErrorAction.Register) {
                    // Works like the Token branch. A refresh that fails again with Register or
                    // Token shows an alert; other actions recurse.
                    activity.getnKolayBusinessLogic().getAuthBusinessLogic().registerClient(new BusinessResponse.Callback<Object>() {
                        @Override
                        public void onResponse(BusinessResponse<Object> businessResponse) {
                            if (businessResponse.isSuccess()) {
                                if (callback != null) {
                                    callback.onResponse(businessError);
                                }
                            } else {
                                if (businessResponse.businessError.action == BusinessErrorAction.Register || businessResponse.businessError.action == BusinessErrorAction.Token){
                                    activity.alert("Infinity loop-2");
                                }else {
                                    processError(activity, businessResponse.businessError, callback);
                                }
                            }
                        }
                    });
                    return;
                }
            } else {
                String error = activity.getString(R.string.general_error_desc);
                // The server message is used only when it is longer than two characters. For
                // example, "OK" falls back to the general error text.
                if (!TextUtils.isEmpty(businessError.message) && businessError.message.length() > 2) {
                    error = businessError.message;
                }
                activity.alert(error);
            }
        }
        // This point is reached for code 200, the 500 alert, the logged-in login and OTP cases,
        // the ignored case, and actions with no branch.
        if (callback != null) {
            callback.onResponse(businessError);
        }
    }

    /**
     * When not logged in, opens page 6 and returns false, so callers can stop before an
     * authenticated action.
     */
    public static boolean checkLogin(EgoBaseActivity activity) {
        if (!activity.getnKolayBusinessLogic().getAuthBusinessLogic().isLoggedIn()) {
            FragmentContainerActivity.displayPage(activity, 6);
            return false;
        }
        return true;
    }

    public static boolean isInternetConnected(EgoBaseActivity activity, boolean showMessageIfNot) {
        ConnectivityManager cm =
                (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means not connected. When asked, an alert is shown with a no-op
        // callback, and the result is returned either way.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        if (showMessageIfNot && !isConnected) {
            activity.alert(activity.getString(R.string.general_no_internet), 1, new SimpleCallback() {
                @Override
                public void onDone(boolean success) {

                }
            });
        }
        return isConnected;
    }

}
