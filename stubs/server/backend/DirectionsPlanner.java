// Stand-in for the directions service and the transit route planner (replacement server): plans walk-ride-walk routes.
package backend;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.TransitData.Line;
import backend.TransitData.Stop;

import static backend.TransitBackend.obj;

/**
 * The replacement server's route planner: walk (at most 800 m, 5 km/h) to a stop, ride one line
 * on its next trip, walk on to the destination. Answers the directions client (routes, legs,
 * steps, transit details) and the transit client's route sentences.
 */
final class DirectionsPlanner {

    private static final double WALK_METRES = 800;
    private static final double WALK_METRES_PER_MINUTE = 5000 / 60.0;

    private final TransitData data;

    DirectionsPlanner(TransitData data) {
        this.data = data;
    }

    /** One way there: its line, the stop indexes it boards and leaves at and the minutes of the day. */
    static final class Option {
        Line line;
        int board;
        int alight;
        double walkTo;
        double walkFrom;
        double start;
        int boardAt;
        int alightAt;
        double arrival;
    }

    /** up to three ways from one point to the other, leaving at minute start of a day of the type, soonest there first */
    List<Option> plan(double fromLat, double fromLng, double toLat, double toLng, String dayType, double start) {
        List<Option> options = new ArrayList<>();
        for (Line line : data.lines) {
            Option best = null;
            List<Integer> departures = line.departures(dayType);
            for (int board = 0; board < line.stops.length; board++) {
                Stop boardStop = data.stopOf(line, board);
                double walkTo = TransitData.distance(fromLat, fromLng, boardStop.lat, boardStop.lng);
                if (walkTo > WALK_METRES)
                    continue;
                double atStop = start + walkTo / WALK_METRES_PER_MINUTE;
                Integer departure = null;
                for (int candidate : departures)
                    if (candidate + line.offset(board) >= atStop) {
                        departure = candidate;
                        break;
                    }
                if (departure == null)
                    continue;
                for (int alight = board + 1; alight < line.stops.length; alight++) {
                    Stop alightStop = data.stopOf(line, alight);
                    double walkFrom = TransitData.distance(alightStop.lat, alightStop.lng, toLat, toLng);
                    if (walkFrom > WALK_METRES)
                        continue;
                    Option option = new Option();
                    option.line = line;
                    option.board = board;
                    option.alight = alight;
                    option.walkTo = walkTo;
                    option.walkFrom = walkFrom;
                    option.start = start;
                    option.boardAt = departure + line.offset(board);
                    option.alightAt = departure + line.offset(alight);
                    option.arrival = option.alightAt + walkFrom / WALK_METRES_PER_MINUTE;
                    if (best == null || option.arrival < best.arrival)
                        best = option;
                }
            }
            if (best != null)
                options.add(best);
        }
        options.sort(Comparator.comparingDouble(option -> option.arrival));
        return options.subList(0, Math.min(3, options.size()));
    }

    /** origin=lat,lng destination=lat,lng departure_time=epoch seconds language key */
    Object directions(Map<String, String> q, ZonedDateTime now) {
        if (!data.key.equals(q.get("key")))
            return obj("status", "REQUEST_DENIED", "routes", new ArrayList<>());
        // The origin and destination must be "lat,lng" here, and the split and parse throw on
        // anything else, while the real directions service also accepts addresses and place IDs.
        String[] from = q.get("origin").split(",");
        String[] to = q.get("destination").split(",");
        String time = q.get("departure_time");
        // A departure_time of "now", which the real service accepts, makes Long.parseLong throw
        // here.
        ZonedDateTime when = time == null || time.isEmpty() ? now
                : Instant.ofEpochSecond(Long.parseLong(time)).atZone(now.getZone());
        boolean turkish = q.getOrDefault("language", "").toLowerCase(Locale.ROOT).startsWith("tr");
        double fromLat = Double.parseDouble(from[0]), fromLng = Double.parseDouble(from[1]);
        double toLat = Double.parseDouble(to[0]), toLng = Double.parseDouble(to[1]);
        List<Object> routes = new ArrayList<>();
        // The mode and alternatives parameters are ignored: every answer is a walk-ride-walk
        // transit plan of up to three routes, while the real service defaults to driving and
        // returns one route unless alternatives is requested.
        for (Option option : plan(fromLat, fromLng, toLat, toLng, TransitData.dayType(when.toLocalDate()), TransitData.minuteOfDay(when))) {
            Stop board = data.stopOf(option.line, option.board);
            Stop alight = data.stopOf(option.line, option.alight);
            List<Object> steps = new ArrayList<>();
            if (option.walkTo >= 10)
                steps.add(walk(turkish ? board.name + " durağına yürüyün" : "Walk to " + board.name,
                        fromLat, fromLng, board.lat, board.lng, option.walkTo, turkish));
            // The real service sends polyline points as an encoded polyline string, not the plain
            // list of lat/lng objects built here.
            List<Object> points = new ArrayList<>();
            double ride = 0;
            for (int i = option.board; i <= option.alight; i++) {
                Stop stop = data.stopOf(option.line, i);
                points.add(obj("lat", stop.lat, "lng", stop.lng));
                if (i > option.board)
                    ride += TransitData.distance(data.stopOf(option.line, i - 1), stop);
            }
            String towards = data.stopOf(option.line, option.line.stops.length - 1).name;
            // The real service's transit_details also carry departure_time, arrival_time, headsign
            // and num_stops, which this stub leaves out.
            steps.add(obj("travel_mode", "TRANSIT",
                    "html_instructions", TransitData.hhmm(option.boardAt) + " " + (turkish ? option.line.code + " hattı, " + towards + " yönü"
                            : "Line " + option.line.code + " towards " + towards),
                    "duration", info(option.alightAt - option.boardAt, turkish), "distance", distance(ride),
                    "start_location", obj("lat", board.lat, "lng", board.lng), "end_location", obj("lat", alight.lat, "lng", alight.lng),
                    "polyline", obj("points", points),
                    "transit_details", obj("line", obj("short_name", option.line.code, "name", option.line.name,
                                    "vehicle", obj("type", option.line.vehicle)),
                            "departure_stop", obj("name", board.name, "location", obj("lat", board.lat, "lng", board.lng)),
                            "arrival_stop", obj("name", alight.name, "location", obj("lat", alight.lat, "lng", alight.lng)))));
            if (option.walkFrom >= 10)
                steps.add(walk(turkish ? "Varış noktasına yürüyün" : "Walk to the destination",
                        alight.lat, alight.lng, toLat, toLng, option.walkFrom, turkish));
            // A real leg also has start_location, end_location, start_address and end_address,
            // plus departure_time and arrival_time on transit legs; this stub's leg has only
            // duration, distance and steps.
            routes.add(obj("legs", List.of(obj("duration", info((int) Math.ceil(option.arrival - option.start), turkish),
                    "distance", distance(option.walkTo + ride + option.walkFrom), "steps", steps))));
        }
        return obj("status", routes.isEmpty() ? "ZERO_RESULTS" : "OK", "routes", routes);
    }

    private static Object walk(String instruction, double fromLat, double fromLng, double toLat, double toLng, double metres, boolean turkish) {
        return obj("travel_mode", "WALKING", "html_instructions", instruction,
                "duration", info((int) Math.ceil(metres / WALK_METRES_PER_MINUTE), turkish), "distance", distance(metres),
                "start_location", obj("lat", fromLat, "lng", fromLng), "end_location", obj("lat", toLat, "lng", toLng),
                "polyline", obj("points", List.of(obj("lat", fromLat, "lng", fromLng), obj("lat", toLat, "lng", toLng))));
    }

    private static Object info(int minutes, boolean turkish) {
        return obj("value", minutes * 60, "text", minutes + (turkish ? " dk" : " min"));
    }

    private static Object distance(double metres) {
        return obj("value", (int) Math.round(metres), "text", String.format(Locale.ROOT, "%.1f km", metres / 1000));
    }

    /**
     * The transit client's route sentences: per way there, the stop to board at, the ride and the
     * stop to leave at, each with its sentence in Turkish ("TR") or English.
     */
    Object sentences(Map<String, String> q, ZonedDateTime now) {
        boolean turkish = "TR".equalsIgnoreCase(q.get("sentenceLang"));
        List<Object> data = new ArrayList<>();
        for (Option option : plan(Double.parseDouble(q.get("fromLat")), Double.parseDouble(q.get("fromLng")),
                Double.parseDouble(q.get("toLat")), Double.parseDouble(q.get("toLng")), TransitData.dayType(now.toLocalDate()), TransitData.minuteOfDay(now))) {
            Stop board = this.data.stopOf(option.line, option.board);
            Stop alight = this.data.stopOf(option.line, option.alight);
            String type = "SUBWAY".equals(option.line.vehicle) ? "metro" : "BUS";
            List<Object> nodes = new ArrayList<>();
            int metres = 0;
            for (int i = option.board; i <= option.alight; i++) {
                Stop stop = this.data.stopOf(option.line, i);
                nodes.add(obj("lat", stop.lat, "lng", stop.lng));
                if (i > option.board)
                    metres += (int) TransitData.distance(this.data.stopOf(option.line, i - 1), stop);
            }
            int stops = option.alight - option.board;
            int ride = option.alightAt - option.boardAt;
            String boardTime = TransitData.hhmm(option.boardAt);
            String alightTime = TransitData.hhmm(option.alightAt);
            List<Object> details = List.of(
                    obj("sentence", turkish ? board.name + " durağından " + boardTime + "'de " + option.line.code + " hattına binin."
                                    : "Board line " + option.line.code + " at " + board.name + " at " + boardTime + ".",
                            "path", stop(board, boardTime, type)),
                    obj("sentence", turkish ? stops + " durak, " + ride + " dakika." : "Ride " + stops + " stops, " + ride + " min.",
                            "path", obj("action", "go", "type", type, "line", option.line.code, "duration", ride, "distance", metres, "nodes", nodes)),
                    obj("sentence", turkish ? alight.name + " durağında " + alightTime + "'de inin." : "Get off at " + alight.name + " at " + alightTime + ".",
                            "path", stop(alight, alightTime, type)));
            data.add(obj("stats", obj("points", metres, "duration", (int) Math.ceil(option.arrival - option.start), "hops", 1),
                    "dataDetails", details));
        }
        return obj("data", data);
    }

    private static Object stop(Stop stop, String time, String type) {
        return obj("action", "stop", "type", type, "name", stop.name, "code", stop.code, "time", time, "lat", stop.lat, "lng", stop.lng);
    }
}
