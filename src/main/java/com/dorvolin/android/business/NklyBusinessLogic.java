/*
 * Holds the app-wide services: it owns the authentication and HCE logic objects, both created in
 * the constructor with a reference back to this instance, and builds configured Swagger API
 * clients. getApi reads the current session id and access token on each call, so credentials that
 * change after login apply to the next client built. getBusinessError turns a failed ApiException
 * into a BusinessError that carries a message, an error code and a follow-up action for the UI.
 */
package com.dorvolin.android.business;

import android.os.Build;
import android.text.TextUtils;

import com.dorvolin.android.domain.enums.BusinessErrorAction;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.NKolayApiError;
import com.google.gson.Gson;
import com.lorbevel.business.NuevoBaseApplication;
import com.lorbevel.business.helpers.CommonHelper;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;

import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.DefaultApi;

import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class NklyBusinessLogic {
    private NuevoBaseApplication baseApplication;

    private String appVersion;
    private NklyAuthBusinessLogic authBusinessLogic;

    private HceBusinessLogic hceBusinessLogic;

    public NklyBusinessLogic(NuevoBaseApplication baseApplication, String appVersion, final Class<?> defaultActivity) {
        this.baseApplication = baseApplication;
        // The auth logic is created before the HCE logic, whose constructor only stores its
        // references and reaches auth later through getAuthBusinessLogic.
        this.authBusinessLogic = new NklyAuthBusinessLogic(this);
        this.appVersion = appVersion;
        this.hceBusinessLogic = new HceBusinessLogic(this, defaultActivity);
    }

    public NklyAuthBusinessLogic getAuthBusinessLogic() {
        return authBusinessLogic;
    }

    public NuevoBaseApplication getBaseApplication() {
        return baseApplication;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public DefaultApi getApi() {
        // Only log whether credentials are present, never their values
        CommonHelper.log("NKOLAY header session", !TextUtils.isEmpty(getAuthBusinessLogic().getSessionId()));
        CommonHelper.log("NKOLAY header authorization ", !TextUtils.isEmpty(getAuthBusinessLogic().getAccessToken()));

        // A new client is built on every call rather than cached, so each one carries the
        // credentials current at that moment.
        DefaultApi apiClient = new DefaultApi();
        ApiClient client = new ApiClient();
        client.setBasePath(BuildConfig.API_URL);

        // Example: Android release 13, app version 2.4 and a Turkish default locale give the agent
        // EGO13_2.4_tr-TR.
        client.setUserAgent("EGO" + Build.VERSION.RELEASE + "_" + getAppVersion() + "_" + getDefaultDeviceLocale());
        // SessionID is added whatever its value, while Authorization below is added only when a
        // token exists.
        client.addDefaultHeader("SessionID", getAuthBusinessLogic().getSessionId());

        if (!TextUtils.isEmpty(getAuthBusinessLogic().getAccessToken())) {
            client.addDefaultHeader("Authorization", "bearer " + getAuthBusinessLogic().getAccessToken());
        }

        OkHttpClient httpClient = client.getHttpClient();
        // All three timeouts are 40 seconds, and the protocol list is limited to HTTP/1.1.
        httpClient.setConnectTimeout(40, TimeUnit.SECONDS);
        httpClient.setReadTimeout(40, TimeUnit.SECONDS);
        httpClient.setWriteTimeout(40, TimeUnit.SECONDS);
        httpClient.setProtocols(Arrays.asList(Protocol.HTTP_1_1));

        apiClient.setApiClient(client);
        return apiClient;
    }

    public static BusinessError getBusinessError(ApiException e, int networkCode, Map<String, List<String>> responseHeaders) {
        BusinessError businessError = new BusinessError();
        businessError.networkCode = networkCode;

        // A 200 code yields a BusinessError carrying only the network code, with message, code and
        // action left at their defaults.
        if (networkCode != 200) {
            NKolayApiError error = null;

            if (!TextUtils.isEmpty(e.getResponseBody())) {
                String responseBody = e.getResponseBody();

                // Body parsing tries three shapes in order: an NKolayApiError JSON object, then a
                // JSON array whose first element's Message becomes the error, then the raw body
                // text as the error.
                try {
                    error = new Gson().fromJson(responseBody, NKolayApiError.class);
                } catch (Exception err) {
                    try {
                        JSONArray rsp = new JSONArray(responseBody);
                        error = new NKolayApiError();
                        error.setError(rsp.getJSONObject(0).getString("Message"));
                    } catch (Exception errr) {
                        errr.printStackTrace();

                        error = new NKolayApiError();
                        error.setError(responseBody);
                    }
                }
            }

            // A socket timeout replaces any parsed error with a fixed message and reports the code
            // as 500, whatever code was passed in.
            if (e.getCause() instanceof SocketTimeoutException) {
                error = new NKolayApiError();
                error.setError("Şu anda işleminizi gerçekleştiremiyoruz...");
                businessError.networkCode = 500;
            }

            CommonHelper.error("NKOLAY error", error);
            // Only a populated Error object fills the result; an empty body leaves error null, so
            // the result keeps just the network code.
            if (error != null && error.Error != null) {
                businessError.message = error.Error.ErrorMessage;
                businessError.errorCode = error.Error.ErrorCode;

                // Maps the server's numeric action; for example, 3 gives LoginOrOtp, and case 2
                // also ends on LoginOrOtp because its second assignment wins. Values not listed
                // leave action at its default.
                switch (error.Error.Action) {
                    case -1:
                        businessError.action = BusinessErrorAction.None;
                        break;
                    case 1:
                        businessError.action = BusinessErrorAction.Token;
                        break;
                    case 2:
                        businessError.action = BusinessErrorAction.Otp;
                        businessError.action = BusinessErrorAction.LoginOrOtp;
                        break;
                    case 3:
                        businessError.action = BusinessErrorAction.LoginOrOtp;
                        break;
                    case 4:
                        businessError.action = BusinessErrorAction.Register;
                        break;
                    case 5:
                        businessError.action = BusinessErrorAction.ForceUpdate;
                        break;
                }
            }
        }
        CommonHelper.error("NKOLAY error - business", businessError);

        return businessError;
    }

    public String getDefaultDeviceLocale() {
        // Any language code containing tr maps to tr-TR; every other code, for example de, falls
        // back to en-EN.
        return Locale.getDefault().getLanguage().contains("tr") ? "tr-TR" : "en-EN";
    }

    public HceBusinessLogic getHceBusinessLogic() {
        return hceBusinessLogic;
    }
}
