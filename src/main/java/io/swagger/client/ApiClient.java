/*
 * Builds OkHttp requests from a URL, default headers and a Gson-serialized body, sends them
 * asynchronously, and hands each outcome to the main looper through one Handler. executeAsync is
 * the entry point. On OkHttp's callback thread it reads the body, splits off non-2xx answers, and
 * turns the rest into the return type through deserialize before posting onResponse and onSuccess.
 * Read, status and parse failures all pass through fail. The Gson instance handles DateTime
 * through DateTimeTypeAdapter.
 */
package io.swagger.client;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.joda.time.DateTime;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sends the API's requests with OkHttp and Gson and hands each outcome to its ApiCallback on the
 * main thread, where the callers update their views.
 */
public class ApiClient {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private String basePath;
    /**
     * LinkedHashMap keeps headers in insertion order, and adding an existing key replaces its
     * value. Each header is then set with builder.header, which replaces rather than appends.
     */
    private final Map<String, String> defaultHeaderMap = new LinkedHashMap<String, String>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter()).create();
    /**
     * One handler serves all callbacks, so results reach the main thread in the order their tasks
     * were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiClient setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    /**
     * Stored like any other default header, so a later call replaces the earlier agent.
     */
    public ApiClient setUserAgent(String userAgent) {
        return addDefaultHeader("User-Agent", userAgent);
    }

    /**
     * A null value is sent as an empty header.
     */
    public ApiClient addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value == null ? "" : value);
        return this;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * Sends method path with body as JSON (no body for GET) and reads a 2xx answer as returnType:
     * null for Void, the text itself for a String that is not a JSON string.
     */
    public <T> Call executeAsync(String method, String path, Object body, final Type returnType, final ApiCallback<T> callback) {
        // The system property points the app at another server; the base path is the default.
        String url = System.getProperty("ego.api.url", basePath) + path;
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : defaultHeaderMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equals(method)) {
            builder.get();
        } else {
            // Every non-GET request carries a JSON body. A null body is sent as an empty string;
            // for example, DELETE with body null sends zero bytes labelled application/json.
            builder.method(method, RequestBody.create(JSON_MEDIA_TYPE, body == null ? "" : gson.toJson(body)));
        }
        Call call = httpClient.newCall(builder.build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The failure comes before any response, so the callback gets status 0, empty
                // headers and a null body.
                fail(callback, new ApiException(e), 0, Collections.<String, List<String>>emptyMap(), null);
            }

            @Override
            public void onResponse(final Response response) {
                final int code = response.code();
                // Header names are case-insensitive, so callers find them in any case the server
                // sends (e.g. "SessionID").
                final Map<String, List<String>> headers = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
                // toMultimap keeps repeated headers as separate entries in each list.
                headers.putAll(response.headers().toMultimap());
                final String content;
                final T result;
                try {
                    // The whole body is read as text on OkHttp's thread. A read failure is routed
                    // to onFailure, so the callback sees status 0 even though a status code
                    // arrived.
                    content = response.body().string();
                } catch (IOException e) {
                    onFailure(response.request(), e);
                    return;
                }
                // A non-2xx answer keeps its body text in both the exception and the callback, so
                // callers can read the server's error.
                if (!response.isSuccessful()) {
                    fail(callback, new ApiException(code + " " + response.message(), content), code, headers, content);
                    return;
                }
                try {
                    result = deserialize(content, returnType);
                } catch (RuntimeException e) {
                    fail(callback, new ApiException(e), code, headers, content);
                    return;
                }
                final String requestUrl = response.request().urlString();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onResponse always runs before onSuccess, and both run in the same
                        // main-thread task.
                        callback.onResponse(result, code, headers, requestUrl, response);
                        callback.onSuccess(result, code, headers, content);
                    }
                });
            }
        });
        return call;
    }

    private void fail(final ApiCallback<?> callback, final ApiException e, final int code, final Map<String, List<String>> headers, final String content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, code, headers, content);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T deserialize(String content, Type returnType) {
        // Null or empty content yields null for any type; for example, a 2xx answer with an empty
        // body gives result null.
        if (returnType == null || returnType == Void.class || content == null || content.isEmpty()) {
            return null;
        }
        // Plain text such as OK is returned as it is, while a quoted "OK" goes through Gson and
        // comes back unquoted.
        if (returnType == String.class && !content.startsWith("\"")) {
            return (T) content;
        }
        return gson.fromJson(content, returnType);
    }

    /**
     * Dates travel as ISO-8601 text.
     */
    private static final class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
        @Override
        public void write(JsonWriter out, DateTime value) throws IOException {
            // A null date is written as JSON null rather than the text "null".
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value.toString());
            }
        }

        @Override
        public DateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Joda's DateTime constructor parses the text. A badly formed string throws
            // IllegalArgumentException, which deserialize's caller turns into onFailure.
            return new DateTime(in.nextString());
        }
    }
}
