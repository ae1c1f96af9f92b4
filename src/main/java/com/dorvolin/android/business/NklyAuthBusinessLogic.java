/*
 * Manages the authentication session and card data against the swagger-generated API, and keeps
 * tokens, identifiers and cached JSON in application preferences. A session starts with
 * registerClient, which gets a register-key salt and then chains into getClientToken. Later
 * requests derive their register key from that salt and device details through a salted SHA-256
 * hash. Login and set-password requests attach a handler that, when the response carries an access
 * token, persists the user through loginUser so that isLoggedIn and getUser see it. Card methods
 * read the cached "cardPack" JSON first and call the API when bank card info is missing, then
 * merge bank, transportation, transaction and balance results into separate preference entries.
 * All API calls are asynchronous, so their results reach preferences after the calling method has
 * returned.
 */
package com.dorvolin.android.business;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.app.NotificationManagerCompat;

import pelriren.hcecortex.utils.HceCortexUtils;

import com.dorvolin.android.business.models.BusinessApiCallback;
import com.dorvolin.android.business.models.CardCallBack;
import com.dorvolin.android.business.models.CardPack;
import com.dorvolin.android.business.models.TransactionPack;
import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.enums.BusinessResponseCode;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.BusinessResponse;
import com.dorvolin.android.domain.models.UserLoginInfo;
import com.google.gson.Gson;
import com.lorbevel.business.helpers.CommonHelper;
import com.lorbevel.business.models.SimpleCallback;

import io.swagger.client.ApiException;
import io.swagger.client.model.AuthenticateLoginRequest;
import io.swagger.client.model.BankCardInfo;
import io.swagger.client.model.BankCardTransactionsRequest;
import io.swagger.client.model.BankCardTransactionsResponse;
import io.swagger.client.model.CardBalanceRequest;
import io.swagger.client.model.CardBalanceResponse;
import io.swagger.client.model.HceGetTicketInfoResponse;
import io.swagger.client.model.HomeRegisterRequest;
import io.swagger.client.model.HomeTokenRequest;
import io.swagger.client.model.LoginInfo;
import io.swagger.client.model.RegisterKeyInfo;
import io.swagger.client.model.SettingsSetCultureRequest;
import io.swagger.client.model.SuccessResponse;
import io.swagger.client.model.TokenInfo;
import io.swagger.client.model.TransportationCardInfo;
import io.swagger.client.model.UserSetPasswordRequest;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

/**
 * Depends on the NklyBusinessLogic passed to the constructor for the application (preferences,
 * internal storage, device id), the API client and the HCE registration state; nearly every method
 * dereferences it.
 */
public class NklyAuthBusinessLogic {

    /**
     * Sent as client credentials with the register, token, login and set-password requests.
     */
    private static final String clientId = "YOUR_CLIENT_ID";
    private static final String clientSecret = "YOUR_CLIENT_SECRET";
    /**
     * Sent as the channel on registration; generateRegisterPlainText embeds its own "13" literal
     * rather than reading this field.
     */
    private final String channelId = "13";
    private NklyBusinessLogic nklyBusinessLogic;
    /**
     * Stays empty until setFirebaseToken is called, and while empty registerClient sends "NOTSET"
     * as the device token.
     */
    private String firebaseToken = "";
    private boolean isCardRun = false;

    public NklyAuthBusinessLogic(NklyBusinessLogic nklyBusinessLogic) {

        this.nklyBusinessLogic = nklyBusinessLogic;
    }


    /**
     * In-memory copy of the access token; when it is empty or null, getAccessToken falls back to
     * the "token" preference.
     */
    private String token = "";

    /**
     * Keeps three copies in step: the preference, the cached field and HceCortexUtils.
     * clearUserApiData passes null here, which leaves the field null, so the next getAccessToken
     * reads the preference again.
     */
    private void setAccessToken(String val) {
        nklyBusinessLogic.getBaseApplication().writePrefIfNotEmpty("token", val);
        token = val;
        HceCortexUtils.setLastToken(val);
    }

    public String getAccessToken() {

        // TextUtils.isEmpty treats null and "" alike, so the preference is read again on every
        // call while the cached value is empty.
        if (TextUtils.isEmpty(token)) {
            token = nklyBusinessLogic.getBaseApplication().readPref("token");
        }

        return token;

    }


    /**
     * Only persisted and never cached; getRefreshToken reads the preference on every call, and
     * login and setPassword send that value.
     */
    private void setRefreshToken(String val) {
        nklyBusinessLogic.getBaseApplication().writePrefIfNotEmpty("refreshToken", val);

    }

    private String getRefreshToken() {
        return nklyBusinessLogic.getBaseApplication().readPref("refreshToken");

    }

    public void setIsOtpPassed(boolean value) {
        // Stored as the text "True" or as an empty string; isOtpPassed accepts only the exact text
        // "True", so any other stored value reads as false.
        nklyBusinessLogic.getBaseApplication().writePref("isOtpPassed", value ? "True" : "");
    }

    public boolean isOtpPassed() {
        return "True".equals(nklyBusinessLogic.getBaseApplication().readPref("isOtpPassed"));
    }


    public void setSessionId(String val) {
        nklyBusinessLogic.getBaseApplication().writePrefIfNotEmpty("sessionId", val);
        HceCortexUtils.setLastSessionID(val);
    }

    public String getSessionId() {
        return nklyBusinessLogic.getBaseApplication().readPref("sessionId");

    }

    public void setTcknNumber(String val) {
        nklyBusinessLogic.getBaseApplication().writePrefIfNotEmpty("tcknNumber", val);
    }

    public String getTcknNumber() {
        return nklyBusinessLogic.getBaseApplication().readPref("tcknNumber");
    }


    public void setCustomerID(String val) {
        nklyBusinessLogic.getBaseApplication().writePrefIfNotEmpty("customerID", val);
    }

    public String getCustomerID() {
        return nklyBusinessLogic.getBaseApplication().readPref("customerID");
    }

    /**
     * Removes the cached card, transaction and balance entries, so the next getCards or
     * getAnkaraCard call finds no cached pack and goes to the API.
     */
    public void clearCardPack() {

        nklyBusinessLogic.getBaseApplication().removePref("nkolayCard");
        nklyBusinessLogic.getBaseApplication().removePref("ankaraCard");
        nklyBusinessLogic.getBaseApplication().removePref("transPack");
        nklyBusinessLogic.getBaseApplication().removePref("balancePack");
        nklyBusinessLogic.getBaseApplication().removePref("cardPack");
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    /**
     * Both conditions must hold: an OTP flag of "True" and a UserLoginInfo, either cached or read
     * from the internal storage that loginUser writes.
     */
    public boolean isLoggedIn() {
        return isOtpPassed() && getUser() != null;
    }

    private UserLoginInfo userLoginInfo = null;

    /**
     * Loads lazily from internal storage; a null result is not cached, so each call repeats the
     * read until loginUser or a stored record supplies a value.
     */
    public UserLoginInfo getUser() {
        if (userLoginInfo == null) {
            userLoginInfo = (UserLoginInfo) nklyBusinessLogic.getBaseApplication().readDataToInternal("UserLoginInfo");
        }

        return userLoginInfo;
    }

    /**
     * Clears the cached field as well as the stored record; without that, getUser would keep
     * returning the old user.
     */
    public void clearUserLoginData() {
        userLoginInfo = null;
        nklyBusinessLogic.getBaseApplication().deleteDataToInternal("UserLoginInfo");

    }

    /**
     * Removing the salt makes the next registerSaltToKey return "", so registration restarts as on
     * a first install. The stored UserLoginInfo is left for clearUserLoginData, but isLoggedIn
     * already turns false because the OTP flag is cleared.
     */
    public void clearUserApiData() {
        setAccessToken(null);
        setRegisterKeySalt(null);
        setRefreshToken(null);
        setIsOtpPassed(false);
        setSessionId(null);
        setCustomerID(null);
        setTcknNumber(null);
        clearCardPack();
    }

    /**
     * Local session data is cleared and the callback gets true on every path (server success,
     * server error, or an ApiException thrown before the request), so the caller can treat logout
     * as done.
     */
    public void logoutUser(final SimpleCallback callback) {
        try {
            nklyBusinessLogic.getApi().logoutAsync(
                    new BusinessApiCallback<SuccessResponse>(nklyBusinessLogic) {

                        @Override
                        public void onResponse(SuccessResponse response) {
                            clearUserApiData();

                            callback.onDone(true);

                        }

                        @Override
                        public void onErrorResponse(BusinessError error) {
                            clearUserApiData();

                            callback.onDone(true);
                        }

                    });
        } catch (Exception e) {
            clearUserApiData();
            callback.onDone(true);
        }

    }


    private String getRegisterKeySalt() {
        return nklyBusinessLogic.getBaseApplication().readPref("registerKeySalt");

    }

    private void setRegisterKeySalt(String registerKeySalt) {

        // An empty or null salt removes the key instead of storing "", and registerSaltToKey then
        // treats the session as having no salt.
        if (TextUtils.isEmpty(registerKeySalt)) {
            nklyBusinessLogic.getBaseApplication().removePref("registerKeySalt");
        } else {
            nklyBusinessLogic.getBaseApplication().writePref("registerKeySalt", registerKeySalt);
        }

    }

    /**
     * Returns "" when no salt is stored, which is the key the first registerClient sends.
     * Otherwise it hashes the output of generateRegisterPlainText with the stored salt through
     * computeHash.
     */
    private String registerSaltToKey() {
        String registerKeySalt = getRegisterKeySalt();

        if (TextUtils.isEmpty(registerKeySalt)) {

            return ("");
        } else {

            String deviceUid = nklyBusinessLogic.getBaseApplication().getDeviceId_2();
            String osVersion = Build.VERSION.RELEASE;
            String appVersion = nklyBusinessLogic.getAppVersion();
            String cultureCode = nklyBusinessLogic.getDefaultDeviceLocale();

            boolean notificationEnabled = NotificationManagerCompat.from(nklyBusinessLogic.getBaseApplication()).areNotificationsEnabled();

            String registerKey = computeHash(generateRegisterPlainText(appVersion, cultureCode, notificationEnabled, osVersion, deviceUid), registerKeySalt);

            return registerKey;
        }
    }

    /**
     * Sends the culture only while getFirstRun() is false; a successful response sets the flag to
     * true, so later calls do nothing. Any locale string containing "tr", such as "tr_TR", maps to
     * tr-TR, and every other locale maps to en-US.
     */
    void setLang() {

        if (!nklyBusinessLogic.getBaseApplication().getFirstRun()) {
            SettingsSetCultureRequest body = new SettingsSetCultureRequest();

            String currentLang = nklyBusinessLogic.getDefaultDeviceLocale();

            String langCode = currentLang.contains("tr") ? "tr-TR" : "en-US";

            body.setCultureCode(langCode);

            try {
                nklyBusinessLogic.getApi().settingsSetculturePostAsync(body, new BusinessApiCallback<SuccessResponse>(nklyBusinessLogic) {
                    @Override
                    public void onResponse(SuccessResponse response) {
                        super.onResponse(response);

                        nklyBusinessLogic.getBaseApplication().setFirstRun(true);

                    }

                    @Override
                    public void onErrorResponse(BusinessError error) {

                        // Retries by calling setLang again, which rebuilds the request; there is
                        // no retry counter, so it repeats for as long as the error reports
                        // needReTry.
                        if (error.needReTry()) {

                            setLang();
                        }
                    }
                });

            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * First step of the session: register the device, store the returned salt, then fetch a token
     * through getClientToken with the same callback. That callback therefore receives the token
     * result, not the registration result. A missing salt or an error ends the chain with
     * GENERIC_ERROR.
     */
    public void registerClient(final BusinessResponse.Callback<Object> callback) {

        String deviceUid = nklyBusinessLogic.getBaseApplication().getDeviceId_2();
        String osVersion = Build.VERSION.RELEASE;
        String appVersion = nklyBusinessLogic.getAppVersion();
        String cultureCode = nklyBusinessLogic.getDefaultDeviceLocale();

        // Uses whatever salt is already stored. A fresh install sends "", while a re-registration
        // after a Register error from getClientToken sends a key built from the salt still on
        // record.
        String registerKey = registerSaltToKey();

        try {


            HomeRegisterRequest request = new HomeRegisterRequest();

            request.setClientID(clientId);
            request.setClientSecret(clientSecret);
            request.setUniqueDeviceId(deviceUid);
            request.setOsVersion(osVersion);
            request.setAppVersion(appVersion);
            request.setChannelId(channelId);
            request.setCulture(cultureCode);
            request.setIsActive(true);
            request.isNotificationsEnabled(NotificationManagerCompat.from(nklyBusinessLogic.getBaseApplication()).areNotificationsEnabled());

            request.setRegisterKey(registerKey);
            request.setDeviceToken(TextUtils.isEmpty(firebaseToken) ? "NOTSET" : firebaseToken);

            CommonHelper.log("NKOLAY registerClient", request);


            nklyBusinessLogic.getApi().registerClientAsync(request, new BusinessApiCallback<RegisterKeyInfo>(nklyBusinessLogic) {

                @Override
                public void onResponse(RegisterKeyInfo response) {

                    CommonHelper.log("NKOLAY registerClient response", response);


                    String salt = response.getRegisterKeySalt();

                    // An empty salt would leave registerSaltToKey returning "", so the chain stops
                    // here instead of requesting a token.
                    if (!TextUtils.isEmpty(salt)) {
                        setRegisterKeySalt(salt);

                        getClientToken(callback);

                    } else {
                        callback.onResponse(BusinessResponse.error(BusinessResponseCode.GENERIC_ERROR));
                    }

                }

                @Override
                public void onErrorResponse(BusinessError error) {

                    callback.onResponse(BusinessResponse.error(error, BusinessResponseCode.GENERIC_ERROR));
                }
            });

        } catch (ApiException e) {

            CommonHelper.error(e);

            callback.onResponse(BusinessResponse.error(BusinessResponseCode.GENERIC_ERROR));
        }
    }

    /**
     * Requests a token with grant type "password" and the salted register key. It then stores the
     * salt, the OTP flag and the access and refresh tokens before reporting success with a null
     * result.
     */
    public void getClientToken(final BusinessResponse.Callback<Object> businessResponse) {

        // Cleared before the request, so isLoggedIn reads false while the token exchange is
        // pending or if it fails.
        setIsOtpPassed(false);

        try {

            String registerKey = registerSaltToKey();


            HomeTokenRequest request = new HomeTokenRequest();

            request.setRegisterKey(registerKey);
            request.setClientID(clientId);
            request.setClientSecret(clientSecret);

            request.setGrantType("password");
            CommonHelper.log("NKOLAY getToken", request);

            nklyBusinessLogic.getApi().getTokenAsync(request, new BusinessApiCallback<TokenInfo>(nklyBusinessLogic) {

                @Override
                public void onResponse(TokenInfo response) {

                    CommonHelper.log("NKOLAY getToken response", response);

                    String salt = response.getRegisterKeySalt();
                    String token = response.getAccessToken();
                    Boolean isOTPPassed = response.getIsOTPPassed();

                    // The salt from this response replaces the stored one; an empty value removes
                    // it through setRegisterKeySalt.
                    setRegisterKeySalt(salt);
                    setIsOtpPassed(isOTPPassed);
                    setAccessToken(token);
                    setRefreshToken(response.getRefreshToken());
                    // Called once the new token is stored; it sends the culture only while the
                    // first-run flag is false.
                    setLang();


                    businessResponse.onResponse(BusinessResponse.success(null));
                }

                @Override
                public void onErrorResponse(BusinessError error) {

                    // A Register action sends the flow back through registerClient with the same
                    // callback. registerClient then calls getClientToken again, so the two can
                    // alternate for as long as the server keeps asking for registration.
                    if (error.action == BusinessErrorAction.Register) {
                        registerClient(businessResponse);
                    } else {
                        businessResponse.onResponse(BusinessResponse.error(error, BusinessResponseCode.GENERIC_ERROR));
                    }
                }
            });

        } catch (ApiException e) {
            e.printStackTrace();
        }

    }


    /**
     * Always restarts from registration, even when a salt is already stored; the token step
     * follows inside registerClient.
     */
    public void checkRegisterAndToken(final BusinessResponse.Callback<Object> callback) {
        registerClient(callback);
    }

    // Culture code and notification state are not part of the plain text; the flag is always sent as "True".
    private String generateRegisterPlainText(String AppVersion, String CultureCode, boolean IsNotificationsEnabled, String OSVersion, String DeviceUId) {

        // Fields are joined with "_" in this order: app version, channel, flag, OS version, device
        // id, SIM version. For example, app version 1.2.0, OS 14 and device id abc give
        // "1.2.0_13_True_14_abc_20".
        final String splitter = "_";
        final String Channel = "13";
        final String SimVersion = "20";

        return (AppVersion + splitter + Channel + splitter + "True" + splitter + OSVersion + splitter + DeviceUId + splitter + SimVersion);
    }


    /**
     * Hashes the input bytes followed by the salt bytes, both in UTF-8. For input
     * "1.2.0_13_True_14_abc_20" and salt "s1", the digest covers 23 + 2 = 25 bytes.
     */
    private String computeHash(String input, String saltString) {
        // Convert strings to UTF-8 byte arrays.
        byte[] bytesToHash = input.getBytes(Charset.forName("UTF-8"));
        byte[] saltBytes = saltString.getBytes(Charset.forName("UTF-8"));

        // Allocate array, which will hold plain text and salt.
        byte[] bytesToHashWithSalt = new byte[bytesToHash.length + saltBytes.length];

        // Copy plain text into resulting array.
        for (int i = 0; i < bytesToHash.length; i++)
            bytesToHashWithSalt[i] = bytesToHash[i];

        // Append salt to the end of the resulting array.
        for (int i = 0; i < saltBytes.length; i++)
            bytesToHashWithSalt[bytesToHash.length + i] = saltBytes[i];

        // At this point we have created array which will hold plain text
        // followed by salt.
        MessageDigest messageDigest;
        byte[] result;

        try {
            messageDigest = MessageDigest.getInstance("SHA-256");

            // Compute hash value of our plain text with appended salt.
            result = messageDigest.digest(bytesToHashWithSalt);
            // SHA-256 yields 32 bytes, which is 44 Base64 characters. Base64.DEFAULT appends a
            // newline, and trim() removes it so the key carries no trailing line break.
            return Base64.encodeToString(result, Base64.DEFAULT).trim();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns "" when SHA-256 is unavailable, the same value as the key for a missing
            // salt.
            return "";
        }
    }


    /**
     * Persists a successful login: tokens, ids and the OTP flag go to preferences, and a
     * UserLoginInfo goes to internal storage and to the cache field, so getUser and isLoggedIn see
     * it at once. An empty access token skips everything and keeps the previous session intact.
     */
    private void loginUser(LoginInfo val) {

        if (TextUtils.isEmpty(val.getAccessToken()))
            return;

        setAccessToken(val.getAccessToken());
        setCustomerID(val.getCustomerID());
        setIsOtpPassed(val.getIsOTPpassed());
        setTcknNumber(val.getUser().getTckn());
        setRefreshToken(val.getRefreshToken());

        UserLoginInfo userLoginInfo = new UserLoginInfo();
        userLoginInfo.setCustomerId(val.getCustomerID());
        userLoginInfo.setId(val.getUser().getID());
        userLoginInfo.setName(val.getUser().getName());
        userLoginInfo.setSurname(val.getUser().getSurname());
        userLoginInfo.setEmail(val.getUser().getEmail());
        userLoginInfo.setMobile(val.getUser().getMobileNumber());
        // The birth date is stored as day.month.year text; for example, 5 March 1990 becomes
        // "05.03.1990".
        userLoginInfo.setBirthDate(val.getUser().getBirthDate().toString("dd.MM.yyyy"));
        userLoginInfo.setTckn(val.getUser().getTckn());

        nklyBusinessLogic.getBaseApplication().writeDataToInternal("UserLoginInfo", userLoginInfo);
        this.userLoginInfo = userLoginInfo;

    }

    /**
     * Logs in with an explicit TCKN and password, using the "refresh_token" grant together with
     * the stored refresh token and the derived register key. The handler attached to the caller's
     * callback only persists the result, and it ignores a null result or an empty access token.
     */
    public void login(String password, final String tckn, final BusinessApiCallback<LoginInfo> callback) {


        String registerKey = registerSaltToKey();
        String refreshToken = getRefreshToken();

        CommonHelper.log("NKOLAY login", registerKey, "password", clientId);

        try {

            callback.setBusinessResponseCallback(new BusinessResponse.Callback<LoginInfo>() {
                @Override
                public void onResponse(BusinessResponse<LoginInfo> response) {

                    LoginInfo loginInfo = response.result;

                    CommonHelper.log("NKOLAY login response", loginInfo);

                    if (loginInfo == null)
                        return;

                    if (TextUtils.isEmpty(loginInfo.getAccessToken()))
                        return;

                    loginUser(loginInfo);
                }
            });

            AuthenticateLoginRequest request = new AuthenticateLoginRequest();

            request.setTckn(tckn);
            request.setPassword(password);
            request.setRegisterKey(registerKey);
            request.setGrantType("refresh_token");
            request.setClientID(clientId);
            request.setClientSecret(clientSecret);

            request.setRefreshToken(refreshToken);
            // Sent as 1 or 0, taken from the HCE logic's registration state.
            request.setIsRegisterNeed(nklyBusinessLogic.getHceBusinessLogic().isRegistrationNeeded() ? 1 : 0);


            // The request is asynchronous, so loginUser runs after this method has returned; an
            // ApiException thrown here is only logged.
            nklyBusinessLogic.getApi().loginAsync(request, callback);

        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }

    /**
     * Same flow as the overload above, but the TCKN comes from the value stored by loginUser or
     * setTcknNumber, so it relies on one of those having run first.
     */
    public void login(String password, BusinessApiCallback<LoginInfo> callback) {

        String registerKey = registerSaltToKey();
        String refreshToken = getRefreshToken();

        CommonHelper.log("NKOLAY login", registerKey, "password", clientId);

        try {
            callback.setBusinessResponseCallback(new BusinessResponse.Callback<LoginInfo>() {
                @Override
                public void onResponse(BusinessResponse<LoginInfo> response) {

                    LoginInfo loginInfo = response.result;

                    CommonHelper.log("NKOLAY login response", loginInfo);

                    if (loginInfo == null)
                        return;

                    if (TextUtils.isEmpty(loginInfo.getAccessToken()))
                        return;

                    loginUser(loginInfo);
                }
            });


            AuthenticateLoginRequest request = new AuthenticateLoginRequest();

            request.setPassword(password);
            request.setRegisterKey(registerKey);
            request.setGrantType("refresh_token");
            request.setClientID(clientId);
            request.setClientSecret(clientSecret);
            request.setRefreshToken(refreshToken);
            request.setTckn(getTcknNumber());
            request.setIsRegisterNeed(nklyBusinessLogic.getHceBusinessLogic().isRegistrationNeeded() ? 1 : 0);

            nklyBusinessLogic.getApi().loginAsync(request, callback);

        } catch (ApiException e) {
            CommonHelper.error(e);

        }


    }

    /**
     * Stores four times the returned amount as text; for example, an amount of 7.5 becomes "30.00
     * TL". String.format uses the default locale, so a Turkish locale writes "30,00 TL".
     */
    private void updateTicketPrice() {
        try {
            nklyBusinessLogic.getApi().getticketinfoAsync(new BusinessApiCallback<HceGetTicketInfoResponse>(nklyBusinessLogic) {
                @Override
                public void onResponse(HceGetTicketInfoResponse response) {
                    super.onResponse(response);
                    double price = response.getAmount().doubleValue() * 4.0;
                    nklyBusinessLogic.getBaseApplication().writePref("ticketAmount", String.format("%.2f TL", price));

                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    super.onErrorResponse(error);
                }
            });

        } catch (ApiException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the cached pack already holds bank card info, it returns that pack once with no network
     * call. Otherwise it requests bank cards and then calls getAnkaraCard at once without waiting,
     * so the two requests run side by side and the callback can fire once for each response.
     */
    public void getCards(CardCallBack card) {
        Gson gson = new Gson();
        String cardJson = nklyBusinessLogic.getBaseApplication().readPref("cardPack");
        CardPack cardPack = new CardPack();
        // Gson returns null when the preference is null, so the new CardPack created above is
        // discarded and the null check below supplies the fallback.
        cardPack = gson.fromJson(cardJson, CardPack.class);
        if (cardPack != null && cardPack.getBankCardInfo() != null) {
            card.onDone(cardPack);
            return;

        } else {

            if (cardPack == null)
                cardPack = new CardPack();

            final CardPack finalCardPack = cardPack;
            try {
                nklyBusinessLogic.getApi().getBankCardAsync(new BusinessApiCallback<List<BankCardInfo>>(nklyBusinessLogic) {
                    @Override
                    public void onResponse(List<BankCardInfo> response) {
                        super.onResponse(response);

                        finalCardPack.setBankCardInfo(response);
                        // Transactions are fetched for the first card only. An empty response list
                        // skips the transaction fetch.
                        if (!response.isEmpty())
                            getTrans(finalCardPack.getBankCardInfo().get(0).getCardNo());
                        // Reads the stored pack again because getAnkaraCard may have written
                        // transportation cards since this request started. Setting bank cards on
                        // that newer pack means neither response overwrites the other's data.
                        CardPack latestPack = new Gson().fromJson(nklyBusinessLogic.getBaseApplication().readPref("cardPack"), CardPack.class);
                        if (latestPack == null)
                            latestPack = finalCardPack;
                        latestPack.setBankCardInfo(response);
                        String json = new Gson().toJson(latestPack);

                        updateTicketPrice();

                        nklyBusinessLogic.getBaseApplication().writePref("cardPack", json);
                        card.onDone(latestPack);

                    }

                    @Override
                    public void onErrorResponse(BusinessError error) {
                        super.onErrorResponse(error);
                        // This error path does not call the callback.
                        finalCardPack.setSetted(false);
                    }
                });


            } catch (ApiException e) {
                e.printStackTrace();
            }
        }

        getAnkaraCard(card);

    }

    /**
     * When called from getCards, the cache was just found without bank info, so this path goes to
     * the transportation-card request. A direct call while bank info is cached returns the cache
     * instead.
     */
    public void getAnkaraCard(CardCallBack card) {

        Gson gson = new Gson();
        String cardJson = nklyBusinessLogic.getBaseApplication().readPref("cardPack");
        CardPack cardPack = new CardPack();
        cardPack = gson.fromJson(cardJson, CardPack.class);
        if (cardPack != null && cardPack.getBankCardInfo() != null) {
            card.onDone(cardPack);
        } else {

            if (cardPack == null)
                cardPack = new CardPack();

            final CardPack finalCardPack = cardPack;
            try {
                nklyBusinessLogic.getApi().getTransportationCardsAsync(new BusinessApiCallback<List<TransportationCardInfo>>(nklyBusinessLogic) {
                    @Override
                    public void onResponse(List<TransportationCardInfo> response) {
                        super.onResponse(response);
                        CardPack latestPack = new Gson().fromJson(nklyBusinessLogic.getBaseApplication().readPref("cardPack"), CardPack.class);
                        // Copies bank cards from the stored pack if getCards has already saved
                        // them, then marks the pack as set.
                        if (latestPack != null && latestPack.getBankCardInfo() != null)
                            finalCardPack.setBankCardInfo(latestPack.getBankCardInfo());
                        finalCardPack.setTransportationCardInfos(response);
                        finalCardPack.setSetted(true);
                        String json = new Gson().toJson(finalCardPack);

                        updateTicketPrice();

                        nklyBusinessLogic.getBaseApplication().writePref("cardPack", json);
                        // Each transportation card gets a balance request of type "AnkaraKart";
                        // those results reach "balancePack" later, after the callback below has
                        // already run.
                        for (TransportationCardInfo infos : response) {
                            updateBalance(infos.getCardNo(), "AnkaraKart");
                        }
                        card.onDone(finalCardPack);

                    }

                    @Override
                    public void onErrorResponse(BusinessError error) {
                        super.onErrorResponse(error);
                        finalCardPack.setSetted(false);
                    }
                });


            } catch (ApiException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches transactions for a card only when none are cached under its key. The key is the card
     * number concatenated with null, which Java renders as the text "null", and the store step
     * builds the key the same way.
     */
    private void getTrans(String id) {
        String transPackStr = nklyBusinessLogic.getBaseApplication().readPref("transPack");
        Gson gson = new Gson();

        final TransactionPack pack = gson.fromJson(transPackStr, TransactionPack.class);

        if (pack == null || pack.getBankTrans().get(id + null) == null) {
            try {

                BankCardTransactionsRequest request = new BankCardTransactionsRequest();
                request.setTransactionType(null);
                request.setNumberOfTransactionsPerPage("30");
                CommonHelper.log("getBankCardTransactions", request);
                nklyBusinessLogic.getApi().getBankCardTransactionsAsync(
                        request,
                        new BusinessApiCallback<BankCardTransactionsResponse>(nklyBusinessLogic) {

                            @Override
                            public void onResponse(BankCardTransactionsResponse response) {

                                CommonHelper.log("getBankCardTransactions response", response);


                                if (response == null)
                                    return;

                                // Reuses the pack read before the request, so the transPack
                                // written back is that snapshot plus this card's entry.
                                TransactionPack transPack = pack;

                                if (transPack == null)
                                    transPack = new TransactionPack();

                                transPack.getBankTrans().put(id + null, response.getTransactions());

                                Gson gson = new Gson();

                                nklyBusinessLogic.getBaseApplication().writePref("transPack", gson.toJson(transPack));
                            }

                            @Override
                            public void onErrorResponse(BusinessError error) {
                                // Retries with the same card id for as long as the error asks for
                                // it; each retry checks the cache first.
                                if (error.needReTry())
                                    getTrans(id);

                            }

                        });

            } catch (ApiException e) {
                CommonHelper.error(e);
            }

        }
    }


    /**
     * Records the card's balance as text in the "balancePack" JSON map, keyed by card number; for
     * example, a balance of 12.5 stores "12.50 TL", with the decimal separator taken from the
     * default locale. Entries for other cards are kept because the map is read, updated and
     * written back.
     */
    public void updateBalance(final String cardNo, String cardType) {
        CardBalanceRequest request = new CardBalanceRequest();
        request.cardNo(cardNo);
        request.cardType(cardType);

        try {
            nklyBusinessLogic.getApi().cardBalancePostAsync(request, new BusinessApiCallback<CardBalanceResponse>(nklyBusinessLogic) {
                @Override
                public void onResponse(CardBalanceResponse response) {
                    super.onResponse(response);
                    if (response != null) {
                        Gson gson = new Gson();
                        // Gson parses into a raw HashMap, and a missing preference yields null,
                        // which the check below handles.
                        HashMap<String, String> balance = gson.fromJson(nklyBusinessLogic.getBaseApplication().readPref("balancePack"), HashMap.class);
                        if (balance == null) {
                            balance = new HashMap<>();
                        }
                        balance.put((cardNo), String.format("%.2f TL", response.getBalance()));
                        nklyBusinessLogic.getBaseApplication().writePref("balancePack", gson.toJson(balance));

                    }

                }

                @Override
                public void onErrorResponse(BusinessError error) {
                    super.onErrorResponse(error);
                    // Each retry sends a fresh request with the same card number and type, with no
                    // retry counter.
                    if (error.needReTry())
                        updateBalance(cardNo, cardType);

                }
            });

        } catch (ApiException e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets the password using the "refresh_token" grant and the stored refresh token, and passes
     * the consent flag through. A response carrying an access token is persisted through
     * loginUser, just as in login, which leaves the user logged in locally.
     */
    public void setPassword(String password, Boolean isKvkkChecked, BusinessApiCallback<LoginInfo> callback) {

        String registerKey = registerSaltToKey();
        String refreshToken = getRefreshToken();

        CommonHelper.log("NKOLAY setPassword", registerKey, "refresh_token", clientId);

        try {
            callback.setBusinessResponseCallback(new BusinessResponse.Callback<LoginInfo>() {
                @Override
                public void onResponse(BusinessResponse<LoginInfo> response) {

                    LoginInfo loginInfo = response.result;

                    CommonHelper.log("NKOLAY setPassword response", loginInfo);

                    if (loginInfo == null)
                        return;

                    if (TextUtils.isEmpty(loginInfo.getAccessToken()))
                        return;

                    loginUser(loginInfo);
                }
            });

            UserSetPasswordRequest request = new UserSetPasswordRequest();

            request.setPassword(password);
            request.setRegisterKey(registerKey);
            request.setGrantType("refresh_token");
            request.setClientID(clientId);
            request.setClientSecret(clientSecret);

            request.setRefreshToken(refreshToken);
            request.setIsKvkkChecked(isKvkkChecked);

            nklyBusinessLogic.getApi().setPasswordAsync(request, callback);

        } catch (ApiException e) {
            CommonHelper.error(e);
        }
    }
}
