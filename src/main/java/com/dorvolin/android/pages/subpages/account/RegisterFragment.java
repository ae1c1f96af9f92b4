/*
 * Drives one form that serves three account flows: registration, unblocking a blocked user, and
 * forgotten password. The flow is picked by the AccountActionType stored under the "action"
 * argument. onCreate reads that type and sets up the host activity's header and login shortcut.
 * onCreateView builds the form through the designer, shows email and birth date only for
 * registration, and for registration loads contracts into ContractAdapter, whose listener enables
 * or disables the submit button. signup validates the inputs in a fixed order and sends a
 * UserSignUpRequest asynchronously; on success it stores the national id, broadcasts a banner
 * reload, opens the OTP confirmation page and finishes the activity.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.R;
import com.dorvolin.android.adapters.account.ContractAdapter;
import com.dorvolin.android.designs.SubpagesAccountRegisterDesigner;
import com.dorvolin.android.domain.enums.AccountActionType;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.helpers.StaticHelper;
import com.dorvolin.android.models.EgoBusinessApiCallback;
import com.dorvolin.android.pages.FragmentContainerActivity;
import com.dorvolin.android.pages.base.EgoBaseFragment;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.helpers.ValidationHelper;
import com.lorbevel.business.helpers.ViewHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.CampaignUpdateMarketingPermissionRequest;
import io.swagger.client.model.OtpSignupInfo;
import io.swagger.client.model.SuccessResponse;
import io.swagger.client.model.UserSignUpRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RegisterFragment extends EgoBaseFragment {

    /**
     * Stays Register when the fragment was created without arguments. When arguments exist,
     * onCreate overwrites it before onCreateView or signup read it.
     */
    AccountActionType bundleActionType = AccountActionType.Register;

    /**
     * Created in onCreateView. Every later view access goes through it, so signup and
     * setListViewHeightBasedOnChildren must run only after the view exists.
     */
    SubpagesAccountRegisterDesigner designer;
    /**
     * Holds the contract checkboxes. signup queries isKvkk, isiPaz and isAllChecked on it, so its
     * state decides consent flags and whether registration may proceed.
     */
    ContractAdapter adapter;

    /**
     * Second step of creation: build the bundle with newInstance(AccountActionType), then pass it
     * here so onCreate can read the action type.
     */
    public static RegisterFragment newInstance(Bundle bundle)
    {
        RegisterFragment registerFragment = new RegisterFragment();
        registerFragment.setArguments(bundle);
        return registerFragment;
    }

    public static Bundle newInstance(AccountActionType accountActionType) {
        Bundle args = new Bundle();
        // The key "action" must match the one read in onCreate, or the fragment silently falls
        // back to the Register flow.
        args.putSerializable("action",accountActionType);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null)
            bundleActionType = (AccountActionType) getArguments().getSerializable("action");

        // The header login shortcut is wired for every flow except unblocking. ForgotPassword
        // still gets it, but the switch below hides it again.
        if(bundleActionType != AccountActionType.BlockedUser)
        {
            getEgoBaseActivity().setHeaderCustomButtonEvent(new SimpleCallback() {
                @Override
                public void onDone(boolean isSuccess) {
                    // 13: login page
                    FragmentContainerActivity.displayPage(getEgoBaseActivity(), 13);
                    // Finishing after opening the login page closes this activity, so going back
                    // does not return to the registration form.
                    getEgoBaseActivity().finish();
                }
            });
            getEgoBaseActivity().setHeaderCustomButton(getString(R.string.login_title));
        }

        switch (bundleActionType)
        {
            case Register:
                getEgoBaseActivity().setHeader(getString(R.string.sign_up_title));
                break;
            case BlockedUser:
                getEgoBaseActivity().setHeader(getString(R.string.sign_up_unblock));
                break;
            case ForgotPassword:
                getEgoBaseActivity().setHeader(getString(R.string.sign_up_forgot_password));
                // INVISIBLE keeps the button's space in the header; GONE would shift the other
                // header elements.
                getEgoBaseActivity().getHeaderCustomButton().setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.subpages_account_register, container, false);

        designer = new SubpagesAccountRegisterDesigner(null, rootView);

        // In registration the submit button starts disabled and gray. Only the adapter's
        // onButtonActive enables it, so it cannot be pressed before the contracts report active.
        // The other flows start with it enabled.
        if (bundleActionType == AccountActionType.Register)
        {
            designer.getRegister().setEnabled(false);
            designer.getRegister().setTextColor(Color.GRAY);
        }

        designer.getRegister().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signup();
            }
        });

        // The masked text is stripped again in signup by getPhoneWithoutMask before validation.
        ViewHelper.addPhoneMask(designer.getPhone());

        // Calendar months are zero-based, so month 0 opens the picker on January 1st of 1975.
        designer.getBirthDate().getCalendar().set(1975,0,1);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -12);
        // The latest selectable birth date is today minus 12 years, so no birth date making the
        // user younger than 12 can be picked.
        designer.getBirthDate().setMaxDate(calendar.getTime());

        adapter = new ContractAdapter(getEgoBaseActivity(),this);

        adapter.setOnButtonActiveListener(new ContractAdapter.OnButtonActiveListener() {
            @Override
            public void onButtonActive() {
                designer.getRegister().setEnabled(true);
                designer.getRegister().setTextColor(Color.WHITE);
            }

            @Override
            public void onButtonPassive() {
                designer.getRegister().setEnabled(false);
                designer.getRegister().setTextColor(Color.GRAY);
            }
        });

        designer.getContracts().setAdapter(adapter);

        // Contracts are fetched only for registration. That is also the only flow in which signup
        // demands all of them to be checked.
        if (bundleActionType == AccountActionType.Register) adapter.getData();

        // Email and birth date inputs and their labels are shown only in registration, matching
        // signup, which reads them only in that flow.
        ViewHelper.toggle(designer.getEmail(), bundleActionType == AccountActionType.Register);
        ViewHelper.toggle(designer.getBirthDate(), bundleActionType == AccountActionType.Register);
        ViewHelper.toggle(designer.getEmailText(), bundleActionType == AccountActionType.Register);
        ViewHelper.toggle(designer.getBirthDateText(), bundleActionType == AccountActionType.Register);

        switch (bundleActionType)
        {
            case BlockedUser:
                designer.getRegister().setText(R.string.register_block_button);
                // For unblocking, the national id already held by the auth logic is filled in and
                // locked, so the request goes out for that same id.
                designer.getTcNo().setText(getEgoBaseActivity(). getnKolayBusinessLogic().getAuthBusinessLogic().getTcknNumber());
                designer.getTcNo().setEnabled(false);
                break;
            case ForgotPassword:
                designer.getRegister().setText(R.string.register_forgotpass_button);
                designer.getContracts().setVisibility(View.GONE);
                break;
        }

        // prefilled test data for developer builds
        if(StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Kaya)
        {
            // The fill runs on the main thread 500 ms after onCreateView returns. Both the visible
            // text and the picker's calendar are set, because signup reads the calendar rather
            // than the text; month 8 is September, matching the 09 in the text.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getTcNo().setText("10000000001");
                    designer.getBirthDate().setText("21/09/1968");
                    designer.getEmail().setText("tester1@mail.example");

                    designer.getPhone().setText("5550000001");
                    designer.getBirthDate().getCalendar().set(1968,8,21);
                }
            },500);
        }


        // Same prefill as above for another developer profile; month 1 is February, matching 02 in
        // the text.
        if(StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Kaya2)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getTcNo().setText("10000000002");
                    designer.getBirthDate().setText("02/02/1963");
                    designer.getEmail().setText("tester1@mail.example");

                    designer.getPhone().setText("5550000002");
                    designer.getBirthDate().getCalendar().set(1963,1,2);
                }
            },500);
        }


        // Same prefill for another developer profile; month 7 matches the 08 in the text.
        if(StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Emin)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getTcNo().setText("10000000003");
                    designer.getBirthDate().setText("12/08/1958");
                    designer.getEmail().setText("tester2@mail.example");
                    designer.getPhone().setText("5550000003");
                    designer.getBirthDate().getCalendar().set(1958,7,12);
                }
            },500);
        }

        // Same prefill for another developer profile; month 11 matches the 12 in the text.
        if(StaticHelper.TestDeveloper == StaticHelper.DeveloperEnum.Feyza)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    designer.getTcNo().setText("10000000004");
                    designer.getBirthDate().setText("04/12/1962");
                    designer.getEmail().setText("tester3@mail.example");
                    designer.getPhone().setText("5550000004");
                    designer.getBirthDate().getCalendar().set(1962,11,4);
                }
            },500);
        }

        return rootView;
    }

    /**
     * Validates in order: national id, then for registration birth date, email length and email
     * format, then phone, then for registration the contracts. The first failure shows an alert
     * and returns without any request. When all checks pass, it shows a progress dialog and calls
     * signupAsync.
     */
    void signup()
    {
        // The unmasked digits are both validated below and sent with a "90" prefix. For example,
        // ten digits 5XXXXXXXXX are sent as 905XXXXXXXXX.
        String phone = ViewHelper.getPhoneWithoutMask(designer.getPhone().getText().toString());

        final UserSignUpRequest finalRequest = new UserSignUpRequest();
        finalRequest.setTckn(designer.getTcNo().getText().toString());
        finalRequest.setMobileNumber("90" + phone);
        finalRequest.setMarketingpermission(adapter.isiPaz());

        if (!ValidationHelper.isTCNo(finalRequest.getTckn())) {
            // An empty id gets a different message than a malformed one. The same
            // empty-versus-invalid split is used for email and phone.
            getEgoBaseActivity().alert(TextUtils.isEmpty(finalRequest.getTckn()) ? R.string.otp_tc_valid_empty : R.string.otp_tc_valid);
            return;
        }

        // Captured into a final local so the async callback can forward it to the OTP page.
        final boolean isKvvkCheked = adapter.isKvkk();

        if (bundleActionType == AccountActionType.Register)
        {
            // The from value is an empty string for registration and "forgotpassword" for both
            // other flows, including unblocking.
            finalRequest.setFrom("");

            if (TextUtils.isEmpty(designer.getBirthDate().getText().toString())) {
                getEgoBaseActivity().alert(getString(R.string.otp_valid_birthdate));
                return;
            }

            // The birth date comes from the picker's calendar, not the text field. It is formatted
            // as yyyyMMdd with Locale.US to get ASCII digits; the default 1975,0,1 becomes
            // "19750101".
            Date date = designer.getBirthDate().getCalendar().getTime();
            String format = "yyyyMMdd";
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

            finalRequest.setBirthdate(sdf.format(date));

            // The length check comes before the format check, so an address longer than 50
            // characters gets the length message even if it is also malformed.
            if(designer.getEmail().getText().length() > 50)
            {
                getEgoBaseActivity().alert(R.string.email_lenngth_validation);
                return;
            }

            finalRequest.setEmail(designer.getEmail().getText().toString());

            if (!ValidationHelper.isEmail(finalRequest.getEmail())) {
                getEgoBaseActivity().alert(TextUtils.isEmpty(finalRequest.getEmail()) ? R.string.register_email_valid_empty : R.string.register_email_valid);
                return;
            }

            finalRequest.setMarketingpermission(adapter.isiPaz());
        }
        else
        {
            finalRequest.setFrom("forgotpassword");
        }

        if (!ValidationHelper.isPhone(phone)) {
            getEgoBaseActivity().alert(TextUtils.isEmpty(phone) ? R.string.otp_phone_valid_empty: R.string.otp_phone_valid);
            return;
        }

        // Only registration requires every contract to be checked. Forgot-password and unblock
        // requests skip this gate.
        if (bundleActionType == AccountActionType.Register && !adapter.isAllChecked())
        {
            getEgoBaseActivity().alert(getString(R.string.register_agreement_not_confirm_message));
            return;
        }

        try {
            getEgoBaseActivity().showProgressDialog();
            CommonHelper.log("NKOLAY signup",  finalRequest);
            // The request runs asynchronously. onDone hides the dialog shown just above, while
            // onResponse and onErrorResponse decide what follows.
            getnKolayBusinessLogic().getApi().signupAsync(finalRequest, new EgoBusinessApiCallback<OtpSignupInfo>(getEgoBaseActivity()) {

                @Override
                public void onResponse(OtpSignupInfo response) {
                    CommonHelper.log("NKOLAY signup response",  response);

                    if(response == null)
                        return;

                    // isError arrives as a string and is compared against exactly "true" and
                    // "True". Any other value, or null, is treated as no error.
                    if(response.getIsError() != null && (response.getIsError().equals("true") || response.getIsError().equals("True"))){
                        getEgoBaseActivity().alert(response.getReturnMessage());
                        return;
                    }

                    String resultId = response.getID();

                    // The returned ID is required to open the OTP confirmation page, so an empty
                    // one is treated as a general failure.
                    if(TextUtils.isEmpty(resultId))
                    {
                        getEgoBaseActivity().alert(R.string.general_error_desc);
                        return;
                    }


                    // Local broadcast with action "load_banner" for in-app receivers registered on
                    // that action.
                    Intent intent = new Intent("load_banner");
                    intent.putExtra("message", "load_banner");
                    //send broadcast
                    LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(intent);

                    // Stores the submitted national id in the auth logic. The unblock flow reads
                    // it back when prefilling, and updateMarketingPermission sends it.
                    getnKolayBusinessLogic().getAuthBusinessLogic().setTcknNumber(finalRequest.getTckn());

                    // The two calls differ only in the boolean after 0, which is true for
                    // registration and false otherwise. The consent flag captured before the
                    // request is forwarded in both.
                    if (bundleActionType == AccountActionType.Register)
                        FragmentContainerActivity.displayOtpConfirm(getEgoBaseActivity(), resultId, finalRequest.getTckn(), finalRequest.getMobileNumber(), true,0, true,isKvvkCheked);
                    else
                        FragmentContainerActivity.displayOtpConfirm(getEgoBaseActivity(), resultId, finalRequest.getTckn(), finalRequest.getMobileNumber(), true,0, false, isKvvkCheked);

                    getEgoBaseActivity().finish();
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    // On a retryable error, the whole of signup runs again. That re-reads the
                    // form, re-validates, and shows the progress dialog again.
                    if(businessError.needReTry())
                        signup();
                }

                @Override
                public void onDone() {
                    getEgoBaseActivity().hideProgressDialog();
                }
            });
        } catch (ApiException e) {
            // Only a synchronous ApiException from dispatching the request is handled here, and it
            // is only logged.
            CommonHelper.error(e);
        }
    }

    /**
     * Sends the national id stored in the auth logic as a marketing-permission update. It reports
     * true on any response, calls itself again on a retryable error, and otherwise reports false.
     * A progress dialog is shown for each attempt and hidden in onDone.
     */
    private void updateMarketingPermission(final SimpleCallback callback)
    {
        getEgoBaseActivity().showProgressDialog();

        CampaignUpdateMarketingPermissionRequest request = new CampaignUpdateMarketingPermissionRequest();
        request.setNationalId(getnKolayBusinessLogic().getAuthBusinessLogic().getTcknNumber());

        try {
            getnKolayBusinessLogic().getApi().updateMarketingPermissionAsync(request, new EgoBusinessApiCallback<SuccessResponse>(getEgoBaseActivity()) {
                @Override
                public void onResponse(SuccessResponse response) {
                    CommonHelper.log("NKOLAY updateMarketingPermissionAsync response", response);
                    callback.onDone(true);
                }

                @Override
                public void onErrorResponse(BusinessError businessError) {
                    if (businessError.needReTry())
                        updateMarketingPermission(callback);
                    else
                        callback.onDone(false);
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
     * Sets the contracts list's height to the sum of all its rows plus dividers, so the whole list
     * shows without inner scrolling. For example, three rows of 100 px with a 2 px divider give
     * 300 + 2 × 2 = 304 px.
     */
    public void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = designer.getContracts().getAdapter();

        int desiredWidth = designer.getContracts().getMeasuredWidth();
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView makes the adapter create a fresh row for measuring. The row is
            // then measured at the list's exact width with unbounded height.
            view = listAdapter.getView(i, null, designer.getContracts());

            view.measure(
                    View.MeasureSpec.makeMeasureSpec(desiredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );

            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = designer.getContracts().getLayoutParams();
        // There is one divider between each pair of rows, hence count minus one.
        params.height = totalHeight + (designer.getContracts().getDividerHeight() * (listAdapter.getCount() - 1));
        designer.getContracts().setLayoutParams(params);
        designer.getContracts().requestLayout();
    }
}
