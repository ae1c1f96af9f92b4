/*
 * Collects a four-digit password twice and submits it through the auth business logic, together
 * with the consent flag passed in the arguments. newInstance(AccountActionType, boolean) builds
 * the arguments and newInstance(Bundle) attaches them; onCreate reads them before onCreateView,
 * which hides the password info for the unblock and forgot-password flows. After a response with
 * an access token, onSuccessSetPassword clears cached card and package preferences, broadcasts
 * banner and progress messages, and initialises HCE. The activity finishes once that step reports
 * success.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesAccountRegisterPasswordDesigner;
import com.dorvolin.android.domain.enums.AccountActionType;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.model.LoginInfo;

public class SetPasswordFragment extends EgoBaseFragment {

    SubpagesAccountRegisterPasswordDesigner designer;
    AccountActionType bundleActionType;
    /**
     * Boxed Boolean; it stays null when the fragment has no arguments and is passed unchanged to
     * setPassword.
     */
    Boolean isCheckedKvkk;
    public static Bundle newInstance(AccountActionType accountActionType,boolean isChecked) {

        Bundle args = new Bundle();
        args.putSerializable("action",accountActionType);
        // The key "isKvkk" must match the one read in onCreate.
        args.putBoolean("isKvkk",isChecked);
        return args;
    }

    public static SetPasswordFragment newInstance(Bundle bundle)
    {
        SetPasswordFragment setPasswordFragment = new SetPasswordFragment();
        setPasswordFragment.setArguments(bundle);
        return setPasswordFragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null)
        {
            bundleActionType = (AccountActionType) getArguments().getSerializable("action");
            // getBoolean yields false when the key is missing from a non-null bundle.
            isCheckedKvkk = getArguments().getBoolean("isKvkk");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The header is set in onAttach, which runs before onCreate, so it appears as soon as the
        // fragment joins the activity.
        getEgoBaseActivity().setHeader(getString(R.string.setpassword_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.subpages_account_register_password, container, false);

        designer = new SubpagesAccountRegisterPasswordDesigner(null, rootView);

        if(bundleActionType.equals(AccountActionType.BlockedUser) || bundleActionType.equals(AccountActionType.ForgotPassword))
            designer.getpasswordinfo().setVisibility(View.GONE);
        else
            designer.getpasswordinfo().setVisibility(View.VISIBLE);

        designer.getSubmit().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });

        designer.getPassword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Once four characters are typed, focus jumps to the confirmation field, matching
                // the four-character length rule in setPassword.
                if (designer.getPassword().getText().toString().length() == 4)
                    designer.getPassword2().requestFocus();
            }
        });

        // Unlike the register form, this fill runs for any configured developer, setting both
        // fields to the same four-digit value after 500 ms.
        if(StaticHelper.TestDeveloper != null)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getPassword().setText("1111");
                    designer.getPassword2().setText("1111");
                }
            },500);
        }

        return rootView;
    }

    void setPassword()
    {
        String password = designer.getPassword().getText().toString();
        String password2 = designer.getPassword2().getText().toString();

        // Empty or mismatched input is caught first, so an empty password always gets the no-match
        // message and never reaches the length message.
        if (TextUtils.isEmpty(password) || !password.equals(password2)) {
            getEgoBaseActivity().alert(getString(R.string.setpassword_pass_nomatch));
            return;
        }

        // Passwords that match but are not exactly four characters long are rejected here.
        if (TextUtils.isEmpty(password) || password.length() != 4) {
            getEgoBaseActivity().alert(getString(R.string.setpassword_pass_valid));
            return;
        }

        getEgoBaseActivity().showProgressDialog();
        getnKolayBusinessLogic().getAuthBusinessLogic().setPassword(password,isCheckedKvkk,new EgoBusinessApiCallback<LoginInfo>(getEgoBaseActivity()) {

            @Override
            public void onResponse(LoginInfo response) {
                if (response == null)
                    return;

                // Here isError is a Boolean. A true value shows the server message and stops.
                if (response.getIsError() != null && response.getIsError()) {
                    getEgoBaseActivity().alert(response.getResponseMessage());
                    return;
                }

                // A response without an access token ends the flow silently, with the activity
                // left open.
                if (TextUtils.isEmpty(response.getAccessToken()))
                    return;

                // The dialog is shown again because onDone of this request hides it; the
                // SimpleCallback below hides it when the follow-up work completes.
                getEgoBaseActivity().showProgressDialog();

                    onSuccessSetPassword(new SimpleCallback() {
                        @Override
                        public void onDone(boolean isSuccess) {

                            getEgoBaseActivity().hideProgressDialog();

                            if(!isSuccess)
                                return;

                            // The activity closes only on success. onSuccessSetPassword passes
                            // true from both of its completion paths.
                            getEgoBaseActivity().finish();
                        }
                    });
            }

            @Override
            public void onErrorResponse(BusinessError businessError) {
                    // An alert appears only for errors flagged as retryable; other errors produce
                    // no alert here.
                    if(businessError.needReTry()){
                        getEgoBaseActivity().alert(businessError.message);
                        return;
                    }
            }

            @Override
            public void onDone() {
                getEgoBaseActivity().hideProgressDialog();
            }
        });
    }

    /**
     * Clears four cached preference entries, broadcasts "load_banner", then sends "message" with
     * success "1" before HCE initialisation. When initialisation completes through the
     * one-argument onDone, it reports true and sends success "2". Through the two-argument onDone,
     * it reports true and broadcasts "login" instead.
     */
    void onSuccessSetPassword(final SimpleCallback callback)
    {
        CommonHelper.log("HCE onSuccessSetPassword");

        getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
        getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
        getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
        getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");

        Intent intent = new Intent("load_banner");
        intent.putExtra("message", "load_banner");
        //send broadcast
        LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);


        {
            Intent messageIntent = new Intent("message");
            messageIntent.putExtra("success", "1");
            LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(messageIntent);

            getnKolayBusinessLogic().getHceBusinessLogic().initializeIfNot(new SimpleCallback() {
                @Override
                public void onDone(boolean isSuccess) {
                    // callback.onDone runs before the "2" broadcast, so the caller may already be
                    // finishing the activity when it is sent.
                    callback.onDone(true);
                    Intent messageIntent = new Intent("message");
                    messageIntent.putExtra("success", "2");
                    LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(messageIntent);
                }

                @Override
                public void onDone(boolean isSuccess, SimpleCallback innerCallback) {
                    super.onDone(isSuccess, innerCallback);
                    callback.onDone(true);
                    Intent intent = new Intent("login");

                    //send broadcast
                    LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);
                }
            });
        }
    }
}
