// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * A directions request: a GET of {ego.directions.url}json with the request's values; the answer
 * is parsed into a Direction and handed to the callback on the main thread.
 */
public class DirectionRequest {

    static final String DEFAULT_URL = "https://maps.googleapis.com/maps/api/directions/";
    private static final OkHttpClient client = new OkHttpClient();

    private final String serverKey;
    private LatLng origin;
    private LatLng destination;
    private String transportMode;
    private boolean alternatives;
    private String language;
    private String departureTime;

    DirectionRequest(String serverKey) {
        this.serverKey = serverKey;
    }

    public DirectionRequest from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public DirectionRequest to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public DirectionRequest transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public DirectionRequest alternativeRoute(boolean alternatives) {
        this.alternatives = alternatives;
        return this;
    }

    public DirectionRequest language(String language) {
        this.language = language;
        return this;
    }

    public DirectionRequest departureTime(String departureTime) {
        this.departureTime = departureTime;
        return this;
    }

    public void execute(final DirectionCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        String url;
        try {
            // Mode, language and departure time that were never set are sent as empty parameters
            // here. The library's Retrofit query leaves null values out instead. This stub also
            // takes its base URL from the ego.directions.url system property, falling back to
            // DEFAULT_URL, and the library reads no such property.
            url = System.getProperty("ego.directions.url", DEFAULT_URL) + "json?origin=" + origin.latitude + "," + origin.longitude
                    + "&destination=" + destination.latitude + "," + destination.longitude
                    + "&mode=" + encode(transportMode) + "&alternatives=" + alternatives + "&language=" + encode(language)
                    + "&departure_time=" + encode(departureTime) + "&key=" + encode(serverKey);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                fail(mainHandler, callback, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful())
                        throw new IOException("HTTP " + response.code());
                    final String body = response.body().string();
                    final Direction direction = new Gson().fromJson(body, Direction.class);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onDirectionSuccess(direction, body);
                        }
                    });
                } catch (Exception e) {
                    fail(mainHandler, callback, e);
                }
            }
        });
    }

    private static String encode(String value) throws IOException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }

    private static void fail(Handler mainHandler, final DirectionCallback callback, final Throwable t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDirectionFailure(t);
            }
        });
    }
}
