// Stand-in for the transit server (replacement server): stops, lines, live buses, timetables, search, routes.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.time.Clock;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.TransitData.Line;
import backend.TransitData.Place;
import backend.TransitData.Run;
import backend.TransitData.Stop;

/**
 * The replacement server's transit part (see ReplacementServer): the transit client's calls under
 * the first path, directions under the second, all answered from the data set and the clock.
 * Unknown ids and codes are 404 with a message; "nothing now" is 200 with empty lists.
 */
public final class TransitBackend {

    /** The clock the timetables are read against; tests may fix it. */
    public volatile Clock clock = Clock.system(ZoneId.of("Europe/Istanbul"));

    private final TransitData data = TransitData.load();
    private final DirectionsPlanner planner = new DirectionsPlanner(data);
    private final Gson gson = new Gson();

    static final class NotFound extends RuntimeException {
        NotFound(String message) {
            super(message);
        }
    }

    private interface Call {
        Object answer(String path, Map<String, String> query);
    }

    void register(HttpServer http, String... paths) {
        http.createContext(paths[0], exchange -> respond(exchange, paths[0], this::transit));
        http.createContext(paths[1], exchange -> respond(exchange, paths[1], (path, query) -> planner.directions(query, now())));
    }

    private void respond(HttpExchange exchange, String prefix, Call call) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length()).replaceAll("^/+", "");
            body = call.answer(path, query(exchange.getRequestURI().getRawQuery()));
        } catch (NotFound e) {
            status = 404;
            body = obj("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = obj("message", "Bad request: " + e);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0)
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        return query;
    }

    private ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    private Object transit(String path, Map<String, String> q) {
        switch (path) {
            case "search":
                return search(q.get("q"), "1".equals(q.get("stops")), "1".equals(q.get("addresses")), "1".equals(q.get("lines")));
            case "stops/nearest":
                return nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")));
            case "stops/area":
                return area(q);
            case "stop":
                return busStop(stop(q.get("stop")));
            case "stop/lines":
                return stopLines(stop(q.get("stop")));
            case "line":
                return busLine(line(q.get("line")));
            case "line/stops":
                return lineStops(line(q.get("line")));
            case "line/points":
                return linePoints(line(q.get("line")));
            case "line/timetable":
                return timeTable(lineByCode(q.get("code")), false);
            case "line/schedule":
                return timeTable(lineByCode(q.get("code")), true);
            case "howtogo/key":
                return obj("key", data.key);
            case "howtogo/stops":
                return howToGoStops(q);
            case "howtogo/sentences":
                return planner.sentences(q, now());
            default:
                throw new NotFound("No such call: " + path);
        }
    }

    private Stop stop(String id) {
        Stop stop = data.stop(Integer.parseInt(id));
        if (stop == null)
            throw new NotFound("No stop " + id);
        return stop;
    }

    private Line line(String id) {
        Line line = data.line(Integer.parseInt(id));
        if (line == null)
            throw new NotFound("No line " + id);
        return line;
    }

    private Line lineByCode(String code) {
        Line line = code == null ? null : data.lineByCode(code);
        if (line == null)
            throw new NotFound("No line " + code);
        return line;
    }

    private Object search(String key, boolean stops, boolean addresses, boolean lines) {
        String term = fold(key == null ? "" : key.trim());
        List<Object> foundLines = new ArrayList<>();
        List<Object> foundStops = new ArrayList<>();
        List<Object> foundAddresses = new ArrayList<>();
        if (!term.isEmpty()) {
            for (Line line : data.lines)
                if (lines && foundLines.size() < 30 && (fold(line.code).startsWith(term) || fold(line.name).contains(term)))
                    foundLines.add(obj("ids", line.id, "name", line.name, "code", line.code));
            for (Stop stop : data.stops)
                if (stops && foundStops.size() < 30 && (stop.code.startsWith(term) || fold(stop.name).contains(term)))
                    foundStops.add(obj("ids", stop.id, "name", stop.name, "stopCode", stop.code, "address", stop.address,
                            "latitude", stop.lat, "longitude", stop.lng));
            for (Place place : data.places)
                if (addresses && foundAddresses.size() < 30 && (fold(place.name).contains(term) || fold(place.address).contains(term)))
                    foundAddresses.add(obj("name", place.name, "formattedAddress", place.address, "latitude", place.lat, "longitude", place.lng));
        }
        return obj("busLine", foundLines, "busStopsSearch", foundStops, "adress", foundAddresses);
    }

    /** lower case without diacritics, dotted and dotless i alike */
    static String fold(String text) {
        return Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD).replaceAll("\\p{M}", "").replace('ı', 'i');
    }

    /** the stops within a kilometre of the point, nearest first, at most ten */
    private Object nearest(double lat, double lng) {
        List<Stop> near = new ArrayList<>();
        for (Stop stop : data.stops)
            if (TransitData.distance(lat, lng, stop.lat, stop.lng) <= 1000)
                near.add(stop);
        near.sort(Comparator.comparingDouble(stop -> TransitData.distance(lat, lng, stop.lat, stop.lng)));
        List<Object> list = new ArrayList<>();
        for (Stop stop : near.subList(0, Math.min(10, near.size())))
            list.add(obj("busStopId", String.valueOf(stop.id), "busStopName", stop.name, "busStopCode", stop.code));
        return obj("nearestStops", list);
    }

    /** the stops inside the bounds of the four corners lat1/lng1 .. lat4/lng4 */
    private Object area(Map<String, String> q) {
        double south = 90, north = -90, west = 180, east = -180;
        for (int i = 1; i <= 4; i++) {
            double lat = Double.parseDouble(q.get("lat" + i));
            double lng = Double.parseDouble(q.get("lng" + i));
            south = Math.min(south, lat);
            north = Math.max(north, lat);
            west = Math.min(west, lng);
            east = Math.max(east, lng);
        }
        List<Object> list = new ArrayList<>();
        for (Stop stop : data.stops)
            if (stop.lat >= south && stop.lat <= north && stop.lng >= west && stop.lng <= east && list.size() < 300)
                list.add(obj("ids", String.valueOf(stop.id), "name", stop.name, "busStopCode", stop.code, "type", stop.type,
                        "locations", point(stop.lat, stop.lng)));
        return obj("busStopses", list);
    }

    /**
     * The stop and the buses coming to it: live ones (dataType 1) of every trip under way that has
     * not passed it yet, then planned ones (dataType 0): up to three trips per line leaving within
     * two hours. timeToStop is in seconds.
     */
    private Object busStop(Stop stop) {
        ZonedDateTime now = now();
        String dayType = TransitData.dayType(now.toLocalDate());
        double minute = TransitData.minuteOfDay(now);
        List<Map<String, Object>> live = new ArrayList<>();
        List<Map<String, Object>> planned = new ArrayList<>();
        for (Line line : data.lines) {
            int index = line.indexOf(stop.id);
            if (index < 0)
                continue;
            for (Run run : data.running(line, dayType, minute)) {
                if (run.previous >= index)
                    continue;
                int seconds = (int) Math.round(run.minutesTo(index, minute) * 60);
                Map<String, Object> bus = bus(line, 1, seconds, run.departure + line.offset(index), point(run.lat, run.lng));
                bus.put("plate", run.plate());
                bus.put("previousStopId", data.stopOf(line, run.previous).id);
                bus.put("previousStopName", data.stopOf(line, run.previous).name);
                bus.put("nextStopName", data.stopOf(line, run.previous + 1).name);
                bus.put("remaining_time", remainingTime(seconds));
                bus.put("remaining_distance", String.format(Locale.ROOT, "%.1f km", data.distanceAlong(run, index) / 1000));
                bus.put("directionAngle", run.angle);
                live.add(bus);
            }
            int count = 0;
            for (int departure : line.departures(dayType)) {
                if (departure > minute && departure <= minute + 120 && count++ < 3) {
                    int seconds = (int) Math.round((departure + line.offset(index) - minute) * 60);
                    Stop first = data.stopOf(line, 0);
                    planned.add(bus(line, 0, seconds, departure + line.offset(index), point(first.lat, first.lng)));
                }
            }
        }
        Comparator<Map<String, Object>> soonest = Comparator.comparingInt(bus -> (Integer) bus.get("timeToStop"));
        live.sort(soonest);
        planned.sort(soonest);
        live.addAll(planned);
        return obj("code", stop.code, "name", stop.name, "locations", point(stop.lat, stop.lng), "bus", live);
    }

    private static Map<String, Object> bus(Line line, int dataType, int seconds, int arrival, Object location) {
        return obj("dataType", dataType, "lineId", String.valueOf(line.id), "code", line.code, "name", line.name,
                "timeToStop", seconds, "time", TransitData.hhmm(arrival), "locations", location);
    }

    static String remainingTime(int seconds) {
        int hours = seconds / 3600;
        return (hours > 0 ? hours + " Saat " : "") + seconds % 3600 / 60 + " Dk " + seconds % 60 + " Sn";
    }

    private Object stopLines(Stop stop) {
        List<Object> list = new ArrayList<>();
        for (Line line : data.lines)
            if (line.indexOf(stop.id) >= 0)
                list.add(obj("lineId", line.id, "lineCode", line.code, "name", line.name));
        return obj("busLines", list);
    }

    /** The line's summary and its buses under way; lineId carries the code shown to users. */
    private Object busLine(Line line) {
        ZonedDateTime now = now();
        String dayType = TransitData.dayType(now.toLocalDate());
        double minute = TransitData.minuteOfDay(now);
        List<Object> buses = new ArrayList<>();
        for (Run run : data.running(line, dayType, minute))
            buses.add(obj("plate", run.plate(), "previousStopName", data.stopOf(line, run.previous).name,
                    "nextStopName", data.stopOf(line, run.previous + 1).name,
                    "timeToNearestStop", (int) Math.round(run.minutesTo(run.previous + 1, minute) * 60),
                    "location", point(run.lat, run.lng), "directionAngle", run.angle));
        List<Integer> departures = line.departures(dayType);
        String last = departures.isEmpty() ? null : TransitData.hhmm(departures.get(departures.size() - 1));
        return obj("buslineInfo", obj("lineId", line.code, "name", line.name, "stopCount", line.stops.length,
                "lineDistance", String.format(Locale.ROOT, "%.1f", data.length(line) / 1000), "journeyDuration", line.duration(),
                "lastTimeOfDay", last, "liveBuses", buses));
    }

    private Object lineStops(Line line) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < line.stops.length; i++) {
            Stop stop = data.stopOf(line, i);
            list.add(obj("id", stop.id, "code", stop.code, "name", stop.name, "sequenceNo", i + 1, "locations", point(stop.lat, stop.lng)));
        }
        return obj("lineStopses", list);
    }

    private Object linePoints(Line line) {
        List<Object> list = new ArrayList<>();
        for (int stop : line.stops)
            list.add(point(data.stop(stop).lat, data.stop(stop).lng));
        return obj("lineCoordinates", list);
    }

    /** departures from the first stop by day type: times, or (detailed) times with the route */
    private Object timeTable(Line line, boolean detailed) {
        Map<String, Object> schedules = new LinkedHashMap<>();
        String route = data.stopOf(line, 0).name + " - " + data.stopOf(line, line.stops.length - 1).name;
        for (String dayType : new String[]{"workday", "saturday", "sunday"}) {
            List<Object> list = new ArrayList<>();
            for (int departure : line.departures(dayType))
                list.add(detailed ? obj("hour", TransitData.hhmm(departure), "detail", route) : TransitData.hhmm(departure));
            schedules.put(dayType + "List", list);
        }
        return obj("timeTable", obj("lineSchedules", schedules));
    }

    /**
     * The stops a ride on the line (by its code) starts and ends at: the line's stop nearest to the
     * departure point, then the later stop nearest to the arrival point. With no such line, the
     * nearest stops of any line.
     */
    private Object howToGoStops(Map<String, String> q) {
        Line line = data.lineByCode(q.getOrDefault("line", ""));
        List<Stop> candidates = new ArrayList<>();
        if (line != null)
            for (int i = 0; i < line.stops.length; i++)
                candidates.add(data.stopOf(line, i));
        else
            candidates.addAll(data.stops);
        Stop departure = closest(candidates, q.get("depName"), Double.parseDouble(q.get("depLat")), Double.parseDouble(q.get("depLng")));
        List<Stop> later = line == null ? candidates : candidates.subList(candidates.indexOf(departure) + 1, candidates.size());
        Stop arrival = closest(later.isEmpty() ? candidates : later, q.get("arrName"),
                Double.parseDouble(q.get("arrLat")), Double.parseDouble(q.get("arrLng")));
        return obj("departureStopId", departure.id, "departureStopCode", departure.code, "departureStopName", departure.name,
                "arrivalStopId", arrival.id, "arrivalStopCode", arrival.code, "arrivalStopName", arrival.name);
    }

    /** the nearest stop; a stop of the same name wins over others less than 50 m nearer */
    private static Stop closest(List<Stop> stops, String name, double lat, double lng) {
        return stops.stream().min(Comparator.comparingDouble(stop ->
                TransitData.distance(lat, lng, stop.lat, stop.lng) - (stop.name.equalsIgnoreCase(name) ? 50 : 0))).get();
    }

    static Map<String, Object> point(double lat, double lng) {
        return obj("latitude", lat, "longitude", lng);
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2)
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
