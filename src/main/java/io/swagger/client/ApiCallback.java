package io.swagger.client;

import com.squareup.okhttp.Response;

import java.util.List;
import java.util.Map;

/**
 * Receives the outcome of an asynchronous call, on the main thread. A 2xx answer goes to the
 * five-argument onResponse (with the final request URL and the raw response) and then to
 * onSuccess; anything else goes to onFailure.
 */
public interface ApiCallback<T> {
    void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders, String responseBody);

    void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders, String responseBody);

    void onResponse(T result, int statusCode, Map<String, List<String>> responseHeaders, String requestUrl, Response response);

    void onUploadProgress(long bytesWritten, long contentLength, boolean done);

    void onDownloadProgress(long bytesRead, long contentLength, boolean done);
}
