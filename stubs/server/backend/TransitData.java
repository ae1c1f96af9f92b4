// Stand-in for the transit server's data (replacement server): the data set of transit/data.json and what follows from it.
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The replacement transit server's data set (transit/data.json on the class path) and what is
 * computed from it alone: departures by day type, the stop offsets of a line's trips, where a
 * trip's bus is at a given minute, distances and bearings.
 */
final class TransitData {

    static final class Stop {
        int id;
        String code;
        String name;
        String type;
        String address;
        double lat;
        double lng;
    }

    static final class Line {
        int id;
        String code;
        String name;
        String vehicle;
        int[] stops;
        /** minutes from each stop to the next one */
        int[] minutes;
        List<String> workday;
        List<String> saturday;
        List<String> sunday;

        /** minutes from the first stop to each stop */
        int offset(int index) {
            int sum = 0;
            for (int i = 0; i < index; i++)
                sum += minutes[i];
            return sum;
        }

        int duration() {
            return offset(stops.length - 1);
        }

        int indexOf(int stopId) {
            for (int i = 0; i < stops.length; i++)
                if (stops[i] == stopId)
                    return i;
            return -1;
        }

        /** departures from the first stop, in minutes of the day; a pattern is "HH:mm" or "HH:mm-HH:mm/every" */
        List<Integer> departures(String dayType) {
            List<String> patterns = "saturday".equals(dayType) ? saturday : "sunday".equals(dayType) ? sunday : workday;
            List<Integer> list = new ArrayList<>();
            for (String pattern : patterns) {
                String[] range = pattern.split("[-/]");
                int first = minuteOf(range[0]);
                int last = range.length > 1 ? minuteOf(range[1]) : first;
                int every = range.length > 2 ? Integer.parseInt(range[2]) : 1;
                for (int minute = first; minute <= last; minute += every)
                    if (list.isEmpty() || list.get(list.size() - 1) < minute)
                        list.add(minute);
            }
            return list;
        }
    }

    static final class Place {
        String name;
        String address;
        double lat;
        double lng;
    }

    /** A trip under way at some minute: it left the stop at index previous and heads for the next one. */
    static final class Run {
        Line line;
        int departure;
        int previous;
        double lat;
        double lng;
        double angle;

        String plate() {
            return String.format(Locale.ROOT, "06T%d%04d", line.id, departure);
        }

        /** minutes until the bus reaches the stop at index */
        double minutesTo(int index, double now) {
            return departure + line.offset(index) - now;
        }
    }

    String key;
    List<Stop> stops;
    List<Line> lines;
    List<Place> places;

    static TransitData load() {
        try (Reader reader = new InputStreamReader(TransitData.class.getResourceAsStream("/transit/data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, TransitData.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    Stop stop(int id) {
        for (Stop stop : stops)
            if (stop.id == id)
                return stop;
        return null;
    }

    Line line(int id) {
        for (Line line : lines)
            if (line.id == id)
                return line;
        return null;
    }

    Line lineByCode(String code) {
        for (Line line : lines)
            if (line.code.equalsIgnoreCase(code.trim()))
                return line;
        return null;
    }

    Stop stopOf(Line line, int index) {
        return stop(line.stops[index]);
    }

    /** The trips of the line under way at minute now of a day of the given type. */
    List<Run> running(Line line, String dayType, double now) {
        List<Run> runs = new ArrayList<>();
        for (int departure : line.departures(dayType)) {
            if (departure > now || departure + line.duration() <= now)
                continue;
            Run run = new Run();
            run.line = line;
            run.departure = departure;
            while (departure + line.offset(run.previous + 1) <= now)
                run.previous++;
            Stop from = stopOf(line, run.previous);
            Stop to = stopOf(line, run.previous + 1);
            double share = (now - departure - line.offset(run.previous)) / line.minutes[run.previous];
            run.lat = from.lat + (to.lat - from.lat) * share;
            run.lng = from.lng + (to.lng - from.lng) * share;
            run.angle = bearing(from.lat, from.lng, to.lat, to.lng);
            runs.add(run);
        }
        return runs;
    }

    /** metres along the line from the run's position to the stop at index */
    double distanceAlong(Run run, int index) {
        Stop next = stopOf(run.line, run.previous + 1);
        double metres = distance(run.lat, run.lng, next.lat, next.lng);
        for (int i = run.previous + 1; i < index; i++)
            metres += distance(stopOf(run.line, i), stopOf(run.line, i + 1));
        return metres;
    }

    double length(Line line) {
        double metres = 0;
        for (int i = 0; i + 1 < line.stops.length; i++)
            metres += distance(stopOf(line, i), stopOf(line, i + 1));
        return metres;
    }

    static String dayType(LocalDate date) {
        DayOfWeek day = date.getDayOfWeek();
        return day == DayOfWeek.SATURDAY ? "saturday" : day == DayOfWeek.SUNDAY ? "sunday" : "workday";
    }

    static int minuteOf(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    static double minuteOfDay(ZonedDateTime time) {
        return time.getHour() * 60 + time.getMinute() + time.getSecond() / 60.0;
    }

    static String hhmm(int minute) {
        return String.format(Locale.ROOT, "%02d:%02d", minute / 60 % 24, minute % 60);
    }

    static double distance(Stop a, Stop b) {
        return distance(a.lat, a.lng, b.lat, b.lng);
    }

    /** metres between two points (haversine) */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** degrees clockwise from north */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double f1 = Math.toRadians(lat1);
        double f2 = Math.toRadians(lat2);
        double dLng = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLng) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dLng);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
