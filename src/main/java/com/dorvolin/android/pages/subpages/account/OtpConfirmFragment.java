/*
 * Runs the one-time password step of login and registration. The fragment shows a code field with
 * a four-minute countdown and sends the entered code with the stored otpId, TCKN and mobile number
 * through otpconfirmAsync. On success it either finishes login or opens the set-password page.
 * Once the countdown ends, the same button asks the server for a new code, which replaces otpId
 * and restarts the timer. The fields otpId, isTimerFinish and countDownTimer are shared by the
 * click handler, the timer and the API callbacks. StaticHelper.isOtpOpen stays true from attach to
 * detach.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesAccountOtpConfirmDesigner;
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
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateOtpConfirmRequest;
import io.swagger.client.model.AuthenticateOtpRequest;
import io.swagger.client.model.OtpConfirmResponseInfo;
import io.swagger.client.model.OtpResponseInfo;
import io.swagger.client.model.UpdateDeviceTokenRequest;
import io.swagger.client.model.UpdateDeviceTokenResponse;

public class OtpConfirmFragment extends EgoBaseFragment {

    SubpagesAccountOtpConfirmDesigner designer;
    CountDownTimer countDownTimer;

    /**
     * Filled in onCreate from the arguments. otpId is overwritten after each successful resend, so
     * submit always sends the latest one.
     */
    String otpId;
    String mobileNumber;
    String tckn;
    /**
     * fromRegister picks the path after a confirmed code: false finishes login, true opens the
     * set-password page. register then picks the Register or ForgotPassword action for that page.
     */
    Boolean fromRegister;
    Boolean register;
    Boolean isKvkk;
    /**
     * Set when the countdown ends and cleared after a successful resend. The submit button checks
     * it to decide between confirming and resending.
     */
    boolean isTimerFinish;

    /**
     * Takes the Bundle built by the overload below, whose keys must match the ones read in
     * onCreate.
     */
    public static OtpConfirmFragment newInstance(Bundle args) {
        OtpConfirmFragment fragment = new OtpConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Despite its name this overload returns only the arguments Bundle. Callers pass it to
     * newInstance(Bundle) or use it on its own.
     */
    public static Bundle newInstance(String otpId, String tckn, String mobile, boolean fromRegister, boolean register, boolean isKvkk) {

        Bundle bundle = new Bundle();

        bundle.putString("id", otpId);
        bundle.putString("tc", tckn);
        bundle.putString("mobile", mobile);
        bundle.putBoolean("from", fromRegister);
        bundle.putBoolean("register", register);
        bundle.putBoolean("isKvkk", isKvkk);

        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            this.otpId = arguments.getString("id");
            this.tckn = arguments.getString("tc");
            this.mobileNumber = arguments.getString("mobile");
            // Bundle.getBoolean returns false for a missing key, so the three Boolean fields are
            // never null when arguments exist.
            this.fromRegister = arguments.getBoolean("from");
            this.register = arguments.getBoolean("register");
            this.isKvkk = arguments.getBoolean("isKvkk");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        getEgoBaseActivity().setHeader(getString(R.string.otpconfirm_header));

        // Raised for as long as the fragment is attached and lowered again in onDetach.
        StaticHelper.isOtpOpen = true;

    }

    @Override
    public void onDetach() {
        super.onDetach();

        StaticHelper.isOtpOpen = false;

        // Cancelling here stops onTick and onFinish from writing to the designer's views after the
        // fragment has left its activity.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.subpages_account_otp_confirm, container, false);
        designer = new SubpagesAccountOtpConfirmDesigner(null, view);


        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-opt gonder
                if (isTimerFinish) {
                    sendOtpPassword();
                }
                else {
                    submit();
                }
            }
        });

        // Caps input at six characters, the same length submit requires before it sends anything.
        designer.getPassword().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        designer.getTxtInfo().setText(String.format(getString(R.string.otp_info_text), ViewHelper.displayAsPhoneNoWithMask(mobileNumber)));

        // Counts 240000 ms (four minutes) with a tick every 500 ms. For example,
        // millisUntilFinished = 125400 gives seconds = 125 and shows "02:05". The half-second tick
        // keeps the display from skipping a second.
        countDownTimer = new CountDownTimer(240000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                String time = String.format("%02d", seconds / 60) + ":" + String.format("%02d", seconds % 60);
                designer.getTimerText().setText(time);
            }

            @Override
            public void onFinish() {
                // After this the next tap on the button calls sendOtpPassword instead of submit.
                designer.getSubmit().setText(R.string.re_send_otp);
                isTimerFinish = true;
            }
        }.start();


        // OPT CODE OVERRIDE ONLY DEVELOPERMENT
        if (StaticHelper.TestDeveloper != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getPassword().setText("1111");
                }
            }, 500);
        }

        return view;
    }

    /**
     * Checks for an empty code first, then for a length other than six, showing a different alert
     * for each. Only a six-character code reaches the API call. The progress dialog shown here is
     * hidden in the callback's onDone.
     */
    void submit() {
        String password = designer.getPassword().getText().toString();

        if (TextUtils.isEmpty(password)) {
            getEgoBaseActivity().alert(R.string.otpconfirm_pass_valid_empty);
            return;
        }
        if (password.length() != 6) {
            getEgoBaseActivity().alert(R.string.otpconfirm_pass_valid);
            return;
        }

        try {
            getEgoBaseActivity().showProgressDialog();
            AuthenticateOtpConfirmRequest request = new AuthenticateOtpConfirmRequest();
            request.setTckn(tckn);
            request.setMobileNumber(mobileNumber);
            request.setPassword(password);
            request.setOtpId(otpId);

            CommonHelper.log("NKOLAY otpconfirm");
            getnKolayBusinessLogic().getApi().otpconfirmAsync(request, new EgoBusinessApiCallback<OtpConfirmResponseInfo>(getEgoBaseActivity()) {
                @Override
                public void onResponse(OtpConfirmResponseInfo response) {
                    CommonHelper.log("NKOLAY otpconfirm response", response);
                    // Any return code other than "0" is a failure. "0045" shows the server
                    // message, opens page 6 and finishes the activity. "UserPasswordLocked" opens
                    // the register flow as BlockedUser. Every other code shows the message and
                    // clears the field for another try.
                    if (!"0".equals(response.getReturnCode())) {
                        if ((response.getReturnCode()).equals("0045")) {
                            getEgoBaseActivity().alert(response.getReturnMessage());
                            FragmentContainerActivity.displayPage(getEgoBaseActivity(), 6);
                            getEgoBaseActivity().finish();
                            return;
                        }
                        if ("UserPasswordLocked".equals(response.getReturnCode())) {
                            FragmentContainerActivity.displayRegister(getEgoBaseActivity(), AccountActionType.BlockedUser, 0);
                            getEgoBaseActivity().finish();
                            return;
                        }
                        getEgoBaseActivity().alert(response.getReturnMessage());
                        designer.getPassword().setText("");
                    } else {
                        // A "0" return code can still carry an IsError flag. "true" or "True" is
                        // treated as a failure and only shows the message.
                        if (response.getIsError() != null  && (response.getIsError().equals("true") || response.getIsError().equals("True"))) {
                            getEgoBaseActivity().alert(response.getReturnMessage());
                        } else {
                            // Cancelled on success so that onFinish cannot later switch the button
                            // to resend.
                            if (countDownTimer != null) countDownTimer.cancel();

                            if (!fromRegister) {
                                getEgoBaseActivity().showProgressDialog();
                                // onSuccessLogin calls this callback synchronously, before its
                                // broadcasts and background calls. finish() here only asks the
                                // activity to end, so the rest of onSuccessLogin still runs
                                // against the same activity.
                                onSuccessLogin(new SimpleCallback() {
                                    @Override
                                    public void onDone(boolean success) {
                                        getEgoBaseActivity().hideProgressDialog();
                                        if (!success) return;
                                        StaticHelper.isHalfLogin = false;

                                        MainActivity.LoginRequired = false;

                                        getnKolayBusinessLogic().getAuthBusinessLogic().setIsOtpPassed(true);

                                        getEgoBaseActivity().finish();
                                    }
                                });
                            } else {
                                // Registration and forgot-password flows send the same analytics
                                // as login and also record a register event. This happens only
                                // when AuthBusinessLogic already holds a user.
                                UserLoginInfo loginInfo = getnKolayBusinessLogic().getAuthBusinessLogic().getUser();

                                if (loginInfo != null) {
                                    GAScreenHelper.setNetmeraUserInfo(loginInfo.getTckn(), loginInfo.getEmail(),
                                            loginInfo.getName(), loginInfo.getSurname(), loginInfo.getBirthDate());

                                    GAScreenHelper.setLoginEvent(loginInfo.getTckn());
                                    GAScreenHelper.setRegisterEvent(loginInfo.getTckn());
                                }

                                if (register) {
                                    FragmentContainerActivity.displaySetPassword(getEgoBaseActivity(), AccountActionType.Register, 0, isKvkk);
                                    getEgoBaseActivity().finish();
                                } else {
                                    FragmentContainerActivity.displaySetPassword(getEgoBaseActivity(), AccountActionType.ForgotPassword, 0, isKvkk);
                                    getEgoBaseActivity().finish();
                                }

                            }
                        }
                    }
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    // A retry calls submit again, which re-reads the field, checks it again and
                    // shows a fresh progress dialog.
                    if (businessError.needReTry()) {
                        submit();
                    }
                }

                @Override
                public void onDone() {
                    getEgoBaseActivity().hideProgressDialog();
                }
            });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }

    /**
     * Removes the cached card and pack preferences and clears the static card info, so later
     * screens cannot reuse card data from before this login. It then records analytics, reports
     * success to the caller, sends local broadcasts and starts follow-up loads.
     */
    void onSuccessLogin(SimpleCallback callback) {
        CommonHelper.log("HCE onSuccessLogin");

        // Remove Local Data
        getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
        getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
        getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
        getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
        StaticHelper.setTransportationCards(null);
        StaticHelper.setBankCardInfo(null);
        StaticHelper.setBankCardInfos(null);

        UserLoginInfo loginInfo = getnKolayBusinessLogic().getAuthBusinessLogic().getUser();

        if (loginInfo != null) {
            GAScreenHelper.setNetmeraUserInfo(loginInfo.getTckn(), loginInfo.getEmail(),
                    loginInfo.getName(), loginInfo.getSurname(), loginInfo.getBirthDate());

            GAScreenHelper.setLoginEvent(loginInfo.getTckn());
        }

        callback.onDone(true);

        // Sends three local broadcasts in order: "load_banner", then "message" with success "1",
        // then "login". Receivers registered with LocalBroadcastManager in this process react to
        // them.
        Intent banber = new Intent("load_banner");
        banber.putExtra("message", "load_banner");
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(banber);

        Intent intent = new Intent("message");
        intent.putExtra("success", "1");
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);
        Intent intent1 = new Intent("login");
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent1);

        // Depending on which onDone form HceBusinessLogic calls, this either sends another "login"
        // broadcast or a "message" broadcast with success "2".
        getnKolayBusinessLogic().getHceBusinessLogic().initializeIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success, SimpleCallback callback) {
                super.onDone(success, callback);
                Intent intent1 = new Intent("login");
                LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent1);
            }

            @Override
            public void onDone(boolean success) {
                Intent intent = new Intent("message");
                intent.putExtra("success", "2");
                LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);


            }
        });

        // These three calls run without waiting for one another. The favorites download passes an
        // empty callback, so its result is ignored here.
        CardHelper.updateTicketPrice(getEgoBaseActivity());
        updateDeviceToken();
        getEgoBaseActivity().getFavoriteHelper().downloadFavoritesIfNot(new SimpleCallback() {
            @Override
            public void onDone(boolean success) {
            }
        });
    }

    /**
     * Sends the device token stored under the "deviceid" preference together with whether
     * notifications are enabled for the app. needReTry errors call this method again. An
     * ApiException is only printed.
     */
    void updateDeviceToken()
    {
        try {
            UpdateDeviceTokenRequest request = new UpdateDeviceTokenRequest();
            request.setDeviceTokenId(getEgoApplication().readPref("deviceid"));
            request.setIsNotificationsEnabled(NotificationManagerCompat.from(getEgoBaseActivity()).areNotificationsEnabled());
            getEgoBaseActivity().getnKolayBusinessLogic().getApi().homeUpdatedevicetokenPostAsync(request,new EgoBusinessApiCallback<UpdateDeviceTokenResponse>(getEgoBaseActivity()) {
                @Override
                public void onResponse(UpdateDeviceTokenResponse response) {
                    super.onResponse(response);
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    if (businessError.needReTry()) {
                        updateDeviceToken();
                    }
                }
            });
        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a new code with the same TCKN and mobile number. A non-"0" return code shows the
     * message and leaves isTimerFinish set, so the button still offers a resend.
     */
    void sendOtpPassword() {
        try {
            getEgoBaseActivity().showProgressDialog();
            AuthenticateOtpRequest request = new AuthenticateOtpRequest();
            request.setTckn(tckn);
            request.setMobileNumber(mobileNumber);

            CommonHelper.log("NKOLAY otp", request);
            getnKolayBusinessLogic().getApi().otpAsync(request, new EgoBusinessApiCallback<OtpResponseInfo>(getEgoBaseActivity()) {
                @Override
                public void onResponse(OtpResponseInfo response) {
                    CommonHelper.log("NKOLAY otp response", response);
                    if (!"0".equals(response.getReturnCode())) {
                        getEgoBaseActivity().alert(response.getReturnMessage());
                        return;
                    }

                    // The new otpId replaces the old one before the flag and button label are
                    // reset. CountDownTimer.start begins again from the full 240 seconds on the
                    // same timer object.
                    otpId = response.getOtpID();
                    isTimerFinish = false;
                    designer.getSubmit().setText(R.string.general_next_title);
                    countDownTimer.start();
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    // Retrying calls this method again, which shows the progress dialog once more
                    // before the new request.
                    if (businessError.needReTry()) {
                        sendOtpPassword();
                    }
                }

                @Override
                public void onDone() {
                    getEgoBaseActivity().hideProgressDialog();
                }
            });
        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }
}
