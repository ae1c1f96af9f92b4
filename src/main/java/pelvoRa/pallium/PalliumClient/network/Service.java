/*
 * Every public call lists its query as name and value pairs and hands them to get. get appends
 * them to the base URL and a path, sends the request asynchronously through one OkHttpClient, and
 * reads the answer into the given model class with one Gson. Network failures, non-success
 * statuses and parse errors all reach the BaseCallBack through mainHandler, just as successes do,
 * so callbacks run on the main thread. App.onCreate stores the instance in the static service
 * field, and the constructor sets the timeouts that every call shares.
 */
package pelvoRa.pallium.PalliumClient.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import pelvoRa.pallium.PalliumClient.model.BusLines.GetStopLines;
import pelvoRa.pallium.PalliumClient.model.BusStopLocation.BusStopLocationInfo;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.BusStopInfo;
import pelvoRa.pallium.PalliumClient.model.GetBusline.GetBuslineInfo;
import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoAPIKey;
import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoBusStop;
import pelvoRa.pallium.PalliumClient.model.HowToGo.Sentence;
import pelvoRa.pallium.PalliumClient.model.LinePoints.LinePoints;
import pelvoRa.pallium.PalliumClient.model.LineSchedules.GetLineScheduleModel;
import pelvoRa.pallium.PalliumClient.model.LineStops.GetLineStops;
import pelvoRa.pallium.PalliumClient.model.NearestBusStop.NearestBusStop;
import pelvoRa.pallium.PalliumClient.model.SearchMap.Search;
import pelvoRa.pallium.PalliumClient.model.TimeTable.TimeTableModel;

/**
 * The transit service's calls. Each one is a GET on the base URL (setting ego.transit.url, read on
 * every call); the answer or a readable error comes back on the main thread. The "3" the screens
 * pass along is the city code, sent as p.
 */
public class Service {

    /**
     * Set by App.onCreate and null until then, so screens must not call through it before that.
     */
    public static Service service;

    /**
     * Used when the system property is unset. Paths are appended to it directly, so it must end
     * with a slash.
     */
    static final String DEFAULT_URL = "https://transit.example/app/android/";

    /** Answer to one call, on the main thread. */
    public interface BaseCallBack<T> {
        void onSuccessResponse(T response);

        /**
         * message is the server's message field, "HTTP " plus the status (for example "HTTP 500"),
         * or an exception's message or its toString.
         */
        void onError(String message);
    }

    /**
     * One client for all calls, so every request shares its connections and the timeouts set
     * below.
     */
    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Service() {
        // The limits are 15 s to connect and 30 s to read; when either runs out, OkHttp fails the
        // call and onError gets the exception's text.
        client.setConnectTimeout(15, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /** Lines, stops and addresses matching key; the three flags say which, in the order stops, addresses, lines. */
    public void getSearch(String key, String p, int stops, int addresses, int lines, BaseCallBack<Search> callBack) {
        get("search", Search.class, callBack, "q", key, "p", p, "stops", stops, "addresses", addresses, "lines", lines);
    }

    /**
     * lat and lng are sent exactly as the caller formatted them, apart from URL encoding.
     */
    public void getNearestBusStop(String p, String lat, String lng, BaseCallBack<NearestBusStop> callBack) {
        get("stops/nearest", NearestBusStop.class, callBack, "p", p, "lat", lat, "lng", lng);
    }

    public void getTimeTable(String lineCode, String p, BaseCallBack<TimeTableModel> callBack) {
        get("line/timetable", TimeTableModel.class, callBack, "code", lineCode, "p", p);
    }

    public void getHowToGoAPIKey(BaseCallBack<HowToGoAPIKey> callBack) {
        get("howtogo/key", HowToGoAPIKey.class, callBack);
    }

    /**
     * Like stop/lines, line and line/points, this call is asked by numeric id alone, with no p.
     */
    public void getLineStop(int lineId, BaseCallBack<GetLineStops> callBack) {
        get("line/stops", GetLineStops.class, callBack, "line", lineId);
    }

    public void getLineScheduleDetail(String lineCode, String p, BaseCallBack<GetLineScheduleModel> callBack) {
        get("line/schedule", GetLineScheduleModel.class, callBack, "code", lineCode, "p", p);
    }

    /** The stop with the buses coming to it: live ones, then planned ones. */
    public void getBusStop(int stopId, String p, BaseCallBack<BusStopInfo> callBack) {
        get("stop", BusStopInfo.class, callBack, "stop", stopId, "p", p);
    }

    public void getStopLines(int stopId, BaseCallBack<GetStopLines> callBack) {
        get("stop/lines", GetStopLines.class, callBack, "stop", stopId);
    }

    /**
     * Doubles go through String.valueOf, so 41.0 is sent as "41.0"; names are URL-encoded, so a
     * space becomes +.
     */
    public void getHowToGoSentenceByLanguage(double fromLat, double fromLng, double toLat, double toLng, String language,
                                             String fromName, String toName, String sentenceLanguage, BaseCallBack<Sentence> callBack) {
        get("howtogo/sentences", Sentence.class, callBack, "fromLat", fromLat, "fromLng", fromLng, "toLat", toLat, "toLng", toLng,
                "lang", language, "fromName", fromName, "toName", toName, "sentenceLang", sentenceLanguage);
    }

    public void getBusLine(int lineId, BaseCallBack<GetBuslineInfo> callBack) {
        get("line", GetBuslineInfo.class, callBack, "line", lineId);
    }

    /** The stops a planned ride on the line starts and ends at, found from their names and points. */
    public void getHowToGoBusStopInfo(String line, String departureName, double departureLat, double departureLng,
                                      String arrivalName, double arrivalLat, double arrivalLng, BaseCallBack<HowToGoBusStop> callBack) {
        get("howtogo/stops", HowToGoBusStop.class, callBack, "line", line, "depName", departureName, "depLat", departureLat,
                "depLng", departureLng, "arrName", arrivalName, "arrLat", arrivalLat, "arrLng", arrivalLng);
    }

    /** The stops inside the area of the four corners (far left, far right, near left, near right). */
    public void getBusStopLocationInfo(String farLeftLat, String farLeftLng, String farRightLat, String farRightLng,
                                       String nearLeftLat, String nearLeftLng, String nearRightLat, String nearRightLng,
                                       String p, BaseCallBack<BusStopLocationInfo> callBack) {
        get("stops/area", BusStopLocationInfo.class, callBack, "lat1", farLeftLat, "lng1", farLeftLng, "lat2", farRightLat,
                "lng2", farRightLng, "lat3", nearLeftLat, "lng3", nearLeftLng, "lat4", nearRightLat, "lng4", nearRightLng, "p", p);
    }

    public void getLinePoints(int lineId, BaseCallBack<LinePoints> callBack) {
        get("line/points", LinePoints.class, callBack, "line", lineId);
    }

    /**
     * query alternates names and values: even indexes are names and odd ones are values, so it
     * must have an even length. With no pairs, the URL is just base plus path.
     */
    private <T> void get(String path, final Class<T> type, final BaseCallBack<T> callBack, Object... query) {
        StringBuilder url = new StringBuilder(System.getProperty("ego.transit.url", DEFAULT_URL)).append(path);
        try {
            for (int i = 0; i < query.length; i += 2) {
                // The first pair opens with ? and the rest with &. Only values are encoded, and a
                // null value is sent empty. For example, getStopLines(12, …) builds base +
                // "stop/lines?stop=12", and a null p gives "&p=".
                url.append(i == 0 ? '?' : '&').append(query[i]).append('=')
                        .append(URLEncoder.encode(query[i + 1] == null ? "" : String.valueOf(query[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The Java platform must support UTF-8, so this is not expected; if it did happen, it
            // would be thrown on the caller's thread instead of going through the callback.
            throw new IllegalStateException(e);
        }
        // enqueue returns at once; OkHttp runs the request on its own thread and calls back there,
        // which is why every result is posted to mainHandler.
        client.newCall(new Request.Builder().url(url.toString()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Connection errors and timeouts arrive here; when the exception has no message,
                // its toString is used instead.
                error(callBack, e.getMessage() == null ? e.toString() : e.getMessage());
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check so that the error text can come
                    // from it, and string() consumes the body, so it is read only this once.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A status outside 200–299 goes to onError with the text from message, and
                        // the body is not parsed into the model.
                        error(callBack, message(body, response.code()));
                        return;
                    }
                    // A body that does not fit type throws and lands in the catch below; an empty
                    // body gives null, which is passed on to onSuccessResponse.
                    final T result = gson.fromJson(body, type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccessResponse(result);
                        }
                    });
                } catch (Exception e) {
                    // Catches body-read IOExceptions and parse errors, so a failed answer still
                    // reaches onError on the main thread.
                    error(callBack, e.getMessage() == null ? e.toString() : e.getMessage());
                }
            }
        });
    }

    /**
     * Builds the error text from the body. A JSON object with a string message gives that message;
     * anything else, such as an HTML page or a non-string message, gives "HTTP " plus the code.
     * For example, {"message":"Not found"} with 404 gives "Not found", and an HTML page with 502
     * gives "HTTP 502".
     */
    private String message(String body, int code) {
        try {
            JsonObject error = gson.fromJson(body, JsonObject.class);
            if (error != null && error.has("message"))
                return error.get("message").getAsString();
        } catch (RuntimeException ignored) {
            // not JSON: the status code tells it
        }
        return "HTTP " + code;
    }

    /**
     * Every failure goes through here, so onError runs on the main thread just as
     * onSuccessResponse does.
     */
    private <T> void error(final BaseCallBack<T> callBack, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(message);
            }
        });
    }
}
