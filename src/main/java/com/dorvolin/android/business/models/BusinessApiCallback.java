/*
 * Adapts the generated client's asynchronous callback to the app's own result types. On failure,
 * onFailure turns the exception, status and headers into a BusinessError, passes it to the error
 * callback set through setBusinessErrorCallback, and then calls the overridable onErrorResponse.
 * On success, onSuccess first stores any SessionID header value, then passes the result, wrapped
 * by BusinessResponse.success, to the registered response callback, and then calls the overridable
 * onResponse. Either registered callback may be left unset, and then only the overridable hook
 * runs.
 */
package com.dorvolin.android.business.models;

import android.util.Log;

import com.dorvolin.android.business.NklyBusinessLogic;
import com.dorvolin.android.domain.models.BusinessError;
import com.dorvolin.android.domain.models.BusinessResponse;
import com.squareup.okhttp.Response;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class BusinessApiCallback<T> implements ApiCallback<T> {

    private NklyBusinessLogic nklyBusinessLogic;
    private BusinessError.Callback businessErrorCallback;
    private BusinessResponse.Callback<T> businessResponseCallback;
    /**
     * Set only by the two-argument constructor, so it is null when the one-argument constructor is
     * used.
     */
    protected String methodName;

    public BusinessApiCallback(NklyBusinessLogic nklyBusinessLogic) {
        this.nklyBusinessLogic = nklyBusinessLogic;
    }

    public BusinessApiCallback(NklyBusinessLogic nklyBusinessLogic, String methodName) {
        this.nklyBusinessLogic = nklyBusinessLogic;
        this.methodName = methodName;
    }

    @Override
    public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders, String content) {
        // request round-trip time; the formatted value is not used
        try {
            // The catch below absorbs a null header map, an absent header or a non-numeric value,
            // so the timing step never stops the error from being delivered.
            long requestSendMilliSeconds = Long.parseLong(responseHeaders.get("OkHttp-Sent-Millis").get(0));
            long timeDiff = Long.parseLong(responseHeaders.get("OkHttp-Received-Millis").get(0)) - requestSendMilliSeconds;
            new SimpleDateFormat("mm:ss:SSS").format(timeDiff);
        } catch (Exception ignored) {
        }

        BusinessError businessError = NklyBusinessLogic.getBusinessError(e, statusCode, responseHeaders);
        // The field is read once, so the null check and the call act on the same reference even if
        // a setter runs in between.
        BusinessError.Callback callback = businessErrorCallback;
        if (callback != null) {
            callback.onResponse(businessError);
        }
        // The registered callback has already run by the time this overridable hook is called.
        onErrorResponse(businessError);

    }

    @Override
    public void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders, String content) {
        // request round-trip time; the formatted value is not used
        try {
            long requestSendMilliSeconds = Long.parseLong(responseHeaders.get("OkHttp-Sent-Millis").get(0));
            long timeDiff = Long.parseLong(responseHeaders.get("OkHttp-Received-Millis").get(0)) - requestSendMilliSeconds;
            new SimpleDateFormat("mm:ss:SSS").format(timeDiff);
        } catch (Exception ignored) {
        }
        //save session id
        if (responseHeaders.containsKey("SessionID")) {
            List<String> cookies = responseHeaders.get("SessionID");
            if (cookies.size() > 0) {
                String sessionId = cookies.get(0);
                nklyBusinessLogic.getAuthBusinessLogic().setSessionId(sessionId);
            }
        }

        BusinessResponse.Callback<T> callback = businessResponseCallback;
        if (callback != null) {
            callback.onResponse(BusinessResponse.success(result));
        }
        onResponse(result);
    }

    public void onResponse(T result) {
        Log.d("", "");
    }

    public void onErrorResponse(BusinessError e) {
        Log.d("", "");
    }

    @Override
    public void onUploadProgress(long bytesWritten, long contentLength, boolean done) {

    }

    @Override
    public void onDownloadProgress(long bytesRead, long contentLength, boolean done) {

    }

    public void setBusinessResponseCallback(BusinessResponse.Callback<T> businessResponseCallback) {
        this.businessResponseCallback = businessResponseCallback;
    }

    public void setBusinessErrorCallback(BusinessError.Callback businessErrorCallback) {
        this.businessErrorCallback = businessErrorCallback;
    }

    /**
     * This five-argument variant does nothing, so in this class results reach callers only through
     * onSuccess and onFailure.
     */
    @Override
    public void onResponse(T data, int statusCode, Map<String, List<String>> responseHeaders, String responseString, Response response) {

    }
}
