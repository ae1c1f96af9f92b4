/*
 * Handles login by national ID number and a four-character password, checking both fields locally
 * before calling the auth business logic's login. When the response shows the OTP step already
 * passed and carries no OTP id, onSuccessLogin clears cached card state, sends analytics and local
 * broadcasts, starts follow-up loads and finishes the activity. Any other valid response opens the
 * OTP confirmation screen with the OTP id and trimmed mobile number, then finishes. The header
 * button and the forgot-password link each open the register screen with a different action type
 * and close the current activity.
 */
package com.dorvolin.android.pages.subpages.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvolin.android.R;
import com.dorvolin.android.designs.SubpagesAccountOtpDesigner;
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
import com.lorbevel.business.helpers.ValidationHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateOtpRequest;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.UpdateDeviceTokenRequest;
import io.swagger.client.model.UpdateDeviceTokenResponse;

public class OtpFragment extends EgoBaseFragment {

	/**
	 * Created in onCreateView; submit and the error callback read fields through it, so they can
	 * only run once the view exists.
	 */
	SubpagesAccountOtpDesigner designer;

	/**
	 * The bundle becomes the fragment arguments, so it survives fragment recreation.
	 */
	public static OtpFragment newInstance(Bundle arg) {
		OtpFragment fragment = new OtpFragment();
		fragment.setArguments(arg);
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

		// Set on every attach, so the header's custom button always opens registration from this
		// screen and closes the host activity.
		getEgoBaseActivity().setHeaderCustomButtonEvent(new SimpleCallback() {
			@Override
			public void onDone(boolean success) {
				FragmentContainerActivity.displayRegister(getEgoBaseActivity(), AccountActionType.Register, 0);
				getEgoBaseActivity().finish();
			}
		});
		getEgoBaseActivity().setHeaderCustomButton(getString(R.string.sign_up_title));
		getEgoBaseActivity().setHeader(getString(R.string.login_title));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.subpages_account_otp, container, false);

		designer = new SubpagesAccountOtpDesigner(null, view);

		designer.getSubmit().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				submit();
			}
		});

		// Opens the register screen in forgot-password mode instead of a separate password page.
		designer.getForgotPassword().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				FragmentContainerActivity.displayRegister(getEgoBaseActivity(), AccountActionType.ForgotPassword, 0);
				getEgoBaseActivity().finish();
			}
		});
		return view;
	}

	/**
	 * Checks run in order and stop at the first failure: an empty ID gives otp_tc_valid_empty, a
	 * non-empty invalid one gives otp_tc_valid, then an empty password and then a password of any
	 * length but 4 (for example "12345") each show their own alert.
	 */
	void submit() {
		final String userName = designer.getTcNo().getText().toString();
		final String password = designer.getPassword().getText().toString();

		if(!ValidationHelper.isTCNo(userName)) {
			if(TextUtils.isEmpty(userName)) {
				getEgoBaseActivity().alert(R.string.otp_tc_valid_empty);
			}
			else {
				getEgoBaseActivity().alert(R.string.otp_tc_valid);
			}
			return;
		}

		if (TextUtils.isEmpty(password)) {
			getEgoBaseActivity().alert(R.string.login_pass_valid_empty);
			return;
		}

		if (password.length() != 4) {
			getEgoBaseActivity().alert(R.string.login_pass_valid);
			return;
		}
		// The ID is stored in the auth logic before the request, so it is held even if login
		// fails.
		getnKolayBusinessLogic().getAuthBusinessLogic().setTcknNumber(userName);

		getEgoBaseActivity().showProgressDialog();
		// The progress dialog shown just above is hidden in onDone, whatever the outcome.
		getnKolayBusinessLogic().getAuthBusinessLogic().login(password, userName, new EgoBusinessApiCallback<LoginInfo>(getEgoBaseActivity()) {
			@Override
			public void onResponse(LoginInfo loginInfo) {
				// A null response, or one without an access token, ends silently; only a flagged
				// error shows the server's message.
				if(loginInfo == null) {
					return;
				}

				if(loginInfo.getIsError() != null && loginInfo.getIsError()) {
					getEgoBaseActivity().alert(loginInfo.getResponseMessage());
					return;
				}

				if(TextUtils.isEmpty(loginInfo.getAccessToken())) {
					return;
				}

				// Both conditions must hold to skip the OTP screen; a present OTP id always leads
				// to confirmation.
				if(loginInfo.getIsOTPpassed() && loginInfo.getOtpId() == null) {
					// This second dialog is hidden by the onSuccessLogin callback, which only
					// clears the login flags and finishes when success is true.
					getEgoBaseActivity().showProgressDialog();
					onSuccessLogin(new SimpleCallback() {
						@Override
						public void onDone(boolean success) {
							getEgoBaseActivity().hideProgressDialog();
							if(!success) {
								return;
							}
							StaticHelper.isHalfLogin = false;
							MainActivity.LoginRequired = false;
							getEgoBaseActivity().finish();
						}
					});

				}
				else {
					getEgoBaseActivity().showProgressDialog();
					// The request is not sent here; it is logged and carries the trimmed mobile
					// number to the confirmation screen.
					AuthenticateOtpRequest authenticateOtpRequest = new AuthenticateOtpRequest();
					authenticateOtpRequest.setTckn(userName);

					// Drops the first character, so "01234567890" becomes "1234567890".
					authenticateOtpRequest.setMobileNumber(loginInfo.getUser().getMobileNumber().substring(1));

					authenticateOtpRequest.setIsLogin(false);

					CommonHelper.log("NKOLAY otp", authenticateOtpRequest);

					getnKolayBusinessLogic().getAuthBusinessLogic().setTcknNumber(userName);
					// Marks OTP as not passed so the confirmation screen still has to complete it.
					getnKolayBusinessLogic().getAuthBusinessLogic().setIsOtpPassed(false);

					FragmentContainerActivity.displayOtpConfirm(getEgoBaseActivity(), loginInfo.getOtpId(), userName, authenticateOtpRequest.getMobileNumber(), false, 0, false, false);
					getEgoBaseActivity().finish();
				}
			}

			@Override
			public void onErrorResponse(BusinessError error) {
				// A retryable error re-runs submit, which re-reads and re-validates the fields;
				// this code sets no retry limit, and the error-code checks below still run
				// afterwards.
				if(error.needReTry()) {
					submit();
				}

				// A wrong password clears only the password field and keeps the entered ID.
				if("PasswordIsNotValid".equals(error.errorCode)) {
					designer.getPassword().setText("");
				}
				if("UserPasswordLocked".equals(error.errorCode)) {
					// After a 2000 ms delay on the main handler, the blocked-user register screen
					// opens and this activity finishes.
					getEgoBaseActivity().getMainHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							FragmentContainerActivity.displayRegister(getEgoBaseActivity(), AccountActionType.BlockedUser, 0);
							getEgoBaseActivity().finish();
						}
					}, 2000);
				}
			}

			@Override
			public void onDone() {
				getEgoBaseActivity().hideProgressDialog();
			}
		});
	}

	/**
	 * The callback is called synchronously, after the analytics calls and before the broadcasts
	 * and follow-up loads, so those steps still run after the caller asks the activity to finish.
	 */
	void onSuccessLogin(SimpleCallback simpleCallback) {
		CommonHelper.log("HCE onSuccessLogin");
		// Removes four cached preference entries and the static card lists, so card and balance
		// data from an earlier session is not reused.
		getnKolayBusinessLogic().getBaseApplication().removePref("nkolayCard");
		getnKolayBusinessLogic().getBaseApplication().removePref("ankaraCard");
		getnKolayBusinessLogic().getBaseApplication().removePref("transPack");
		getnKolayBusinessLogic().getBaseApplication().removePref("balancePack");
		StaticHelper.setTransportationCards(null);
		StaticHelper.setBankCardInfo(null);
		StaticHelper.setBankCardInfos(null);

		UserLoginInfo userLoginInfo = getnKolayBusinessLogic().getAuthBusinessLogic().getUser();
		// Analytics calls are skipped when the auth logic holds no user.
		if(userLoginInfo != null) {
			GAScreenHelper.setNetmeraUserInfo(userLoginInfo.getTckn(), userLoginInfo.getEmail(), userLoginInfo.getName(), userLoginInfo.getSurname(), userLoginInfo.getBirthDate());
			GAScreenHelper.setLoginEvent(userLoginInfo.getTckn());
		}

		simpleCallback.onDone(true);

		Intent bannerload = new Intent("load_banner");
		bannerload.putExtra("message", "load_banner");
		LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(bannerload);

		// Sends success "1" now; the HCE callback below sends success "2" once initialization
		// reports back.
		Intent bock = new Intent("message");
		// add data
		bock.putExtra("success", "1");
		LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(bock);

		Intent login = new Intent("login");
		LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(login);


		getnKolayBusinessLogic().getHceBusinessLogic().initializeIfNot(new SimpleCallback() {
			@Override
			public void onDone(boolean success) {
				Intent bock = new Intent("message");
				// add data
				bock.putExtra("success", "2");
				LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(bock);
			}

			// The two-argument form also sends a second "login" broadcast after the base handling.
			@Override
			public void onDone(boolean success, SimpleCallback onComplete) {
				super.onDone(success, onComplete);
				Intent loginComplete = new Intent("login");
				LocalBroadcastManager.getInstance(getEgoBaseActivity()).sendBroadcast(loginComplete); //TODO: check every login send broadcast.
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

	/**
	 * Sends the stored "deviceid" preference and the current notification setting; a retryable
	 * error calls this method again with fresh values.
	 */
	void updateDeviceToken() {
		try {

			UpdateDeviceTokenRequest updateDeviceTokenRequest = new UpdateDeviceTokenRequest();
			updateDeviceTokenRequest.setDeviceTokenId(getEgoApplication().readPref("deviceid"));
			updateDeviceTokenRequest.setIsNotificationsEnabled(NotificationManagerCompat.from(getEgoBaseActivity()).areNotificationsEnabled());
			getEgoBaseActivity().getnKolayBusinessLogic().getApi().homeUpdatedevicetokenPostAsync(updateDeviceTokenRequest, new EgoBusinessApiCallback<UpdateDeviceTokenResponse>(getEgoBaseActivity()) {
				@Override
				public void onResponse(UpdateDeviceTokenResponse updateDeviceTokenResponse) {
					super.onResponse(updateDeviceTokenResponse);
				}

				@Override
				public void onErrorResponse(BusinessError error) {
					if(error.needReTry()) {
						updateDeviceToken();
					}
				}
			});
		} catch (ApiException e) {
			e.printStackTrace();
		}
	}

}
