/*
 * Password login screen. The user enters a four-digit password, submit checks it and calls the
 * auth logic's login, and a successful response runs onSuccessLogin before the activity is
 * finished. onSuccessLogin clears cached card and pack data, records the user for analytics, sends
 * the local broadcasts "load_banner", "message" and "login", starts HCE initialization, refreshes
 * ticket prices, sends the device token and downloads favorites. StaticHelper.isLoginOpen shows
 * whether this fragment is attached. MainActivity.LoginRequired is set while the screen is built
 * and cleared only after a successful login. Server error codes decide whether to retry, clear the
 * field or switch to the blocked-user flow.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesAccountLoginDesigner;
import com.dorvolin.android.domain.enums.AccountActionType;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.UserLoginInfo;
import com.dorvolin.android.helpers.CardHelper;
import com.dorvolin.android.helpers.GAScreenHelper;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.MainActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.UpdateDeviceTokenRequest;
import io.swagger.client.model.UpdateDeviceTokenResponse;

public class LoginFragment extends EgoBaseFragment {

    // Members

    SubpagesAccountLoginDesigner designer;

    // Public

    public static LoginFragment newInstance(Bundle args) {
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The header and the isLoginOpen flag are set on attach, and the flag is cleared in
        // onDetach. Other code can therefore read whether the login screen is currently attached.
        getEgoBaseActivity().setHeader(getString(R.string.login_title));
        StaticHelper.isLoginOpen = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        StaticHelper.isLoginOpen = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_account_login, container, false);
        designer = new SubpagesAccountLoginDesigner(null, view);

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Marks login as required as soon as the view is built. submit clears the flag only after
        // onSuccessLogin reports success.
        MainActivity.LoginRequired = true;

        designer.getForgotPassword().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot password opens the register flow in ForgotPassword mode and finishes this
                // activity, so pressing back does not return to the login form.
                FragmentContainerActivity.displayRegister(
                        getEgoBaseActivity(),
                        AccountActionType.ForgotPassword,
                        0);
                getEgoBaseActivity().finish();
            }
        });

        // Replaces the activity's back and close handling. The two-argument form reports true at
        // once through the given callback, so closing goes ahead without a prompt; the
        // one-argument form does nothing.
        getEgoBaseActivity().setBackAndCloseEvent(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {

            }

            @Override
            public void onDone(boolean success, SimpleCallback cb) {
                cb.onDone(true);
            }
        });

        // When a test developer is set, the password field is filled after 500 ms. A second,
        // specific value posts another fill with the same delay, and since it is posted later it
        // normally runs last and wins.
        if(StaticHelper.TestDeveloper != null)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getPassword().setText("1111");
                }
            }, 500);

        if(StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Emin)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getPassword().setText("1234");
                }
            }, 500);

        return view;
    }

    // Private

    void submit(){
        String password = designer.getPassword().getText().toString();
        // Checks run in order: empty input gets one message, and any length other than four gets
        // another. So "123" and "12345" both stop here before any request is sent.
        if(TextUtils.isEmpty(password))
            getEgoBaseActivity().alert(R.string.login_pass_valid_empty);
        else if(password.length() != 4)
            getEgoBaseActivity().alert(R.string.login_pass_valid);
        else {
            getEgoBaseActivity().showProgressDialog();

            getnKolayBusinessLogic().getAuthBusinessLogic().login(password,
                    new EgoBusinessApiCallback<LoginInfo>(getEgoBaseActivity()) {
                        @Override
                        public void onResponse(LoginInfo value) {
                            // A null body, an error flag in the body (its message is shown) or a
                            // missing access token each end the flow without leaving the screen;
                            // onDone still hides the progress dialog.
                            if (value == null)
                                return;

                            if (value.getIsError() != null && value.getIsError()) {
                                getEgoBaseActivity().alert(value.getResponseMessage());
                                return;
                            }

                            if (TextUtils.isEmpty(value.getAccessToken()))
                                return;

                            // The dialog is shown again while post-login work starts. It is hidden
                            // by the callback passed to onSuccessLogin.
                            getEgoBaseActivity().showProgressDialog();
                            onSuccessLogin(new SimpleCallback() {
                                @Override
                                public void onDone(boolean success) {
                                    getEgoBaseActivity().hideProgressDialog();
                                    if(!success)
                                        return;

                                    // The half-login and login-required flags are cleared only on
                                    // success, and the activity is then finished to leave the
                                    // login screen.
                                    StaticHelper.isHalfLogin = false;
                                    MainActivity.LoginRequired = false;

                                    getEgoBaseActivity().finish();
                                }
                            });

                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            // A retryable error resubmits with whatever is in the password field
                            // now. The error-code checks below still run for the same error.
                            if (error.needReTry())
                                submit();

                            // A wrong password empties the field. A locked password switches to
                            // the blocked-user register flow after a 2000 ms delay on the
                            // activity's main handler.
                            if ("PasswordIsNotValid".equals(error.errorCode))
                                designer.getPassword().setText("");

                            if ("UserPasswordLocked".equals(error.errorCode))
                                getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FragmentContainerActivity.displayRegister(
                                                getEgoBaseActivity(),
                                                AccountActionType.BlockedUser,
                                                0);
                                        getEgoBaseActivity().finish();
                                    }
                                }, 2000);
                        }

                        @Override
                        public void onDone() {
                            getEgoBaseActivity().hideProgressDialog();
                        }
                    });
        }
    }


    void onSuccessLogin(final SimpleCallback cb){

        CommonHelper.log("HCE onSuccessLogin");

        // Removes cached card and pack data from preferences and static state so nothing from an
        // earlier session shows for the new user.
        getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
        getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
        getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
        getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");


        StaticHelper.setTransportationCards(null);
        StaticHelper.setBankCardInfo(null);
        StaticHelper.setBankCardInfos(null);

        // Analytics user info and the login event are sent only when the auth logic holds a stored
        // user.
        UserLoginInfo info = getnKolayBusinessLogic().getAuthBusinessLogic().getUser();

        if (info != null) {
            GAScreenHelper.setNetmeraUserInfo(
                    info.getTckn(),
                    info.getEmail(),
                    info.getName(),
                    info.getSurname(),
                    info.getBirthDate()
            );

            GAScreenHelper.setLoginEvent(info.getTckn());
        }

        // The caller hears of success, which finishes the activity, before the broadcasts and
        // background work below start. All of them still use getEgoBaseActivity as their context.
        cb.onDone(true);

        Intent intent = new Intent("load_banner");
        intent.putExtra("message", "load_banner");
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);

        // The "message" broadcast goes out with success "1" here and again with "2" once HCE
        // initialization calls back, so receivers can tell the two stages apart.
        Intent loadCards = new Intent("message");
        loadCards.putExtra("success", "1");
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(loadCards);

        Intent refreshReceiver = new Intent("login");
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(refreshReceiver);

        // Starts HCE setup. Its one-argument callback sends the second "message" broadcast
        // whatever the outcome; the two-argument callback runs the base behavior and then sends
        // "login" again.
        getnKolayBusinessLogic().getHceBusinessLogic().initializeIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
                Intent loadCards = new Intent("message");
                loadCards.putExtra("success", "2");
                LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(loadCards);
            }

            @Override
            public void onDone(boolean success, SimpleCallback cb) {
                super.onDone(success, cb);
                Intent refreshReceiver = new Intent("login");
                LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(refreshReceiver);
            }
        });

        CardHelper.updateTicketPrice(getEgoBaseActivity());

        updateDeviceToken();
        getEgoBaseActivity().getFavoriteHelper().downloadFavoritesIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
            }
        });
    }

    void updateDeviceToken() {
        try {
            UpdateDeviceTokenRequest updateDeviceTokenRequest = new UpdateDeviceTokenRequest();
            // The request carries the stored "deviceid" preference and whether notifications are
            // currently enabled for the app.
            updateDeviceTokenRequest.setDeviceTokenId(getEgoApplication().readPref("deviceid"));
            updateDeviceTokenRequest.setIsNotificationsEnabled(NotificationManagerCompat.from(getEgoBaseActivity()).areNotificationsEnabled());

            getEgoBaseActivity().getnKolayBusinessLogic().getApi().homeUpdatedevicetokenPostAsync(updateDeviceTokenRequest, new EgoBusinessApiCallback<UpdateDeviceTokenResponse>(getEgoBaseActivity()) {
                @Override
                public void onResponse(UpdateDeviceTokenResponse value) {
                    super.onResponse(value);
                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    // A retryable error sends the whole request again, reading the preference and
                    // notification state afresh.
                    if (error.needReTry())
                        updateDeviceToken();
                }
            });

        } catch (ApiException ex) {
            // If the call cannot be started, the token is not sent and login goes on unaffected.
            ex.printStackTrace();
        }
    }
}
