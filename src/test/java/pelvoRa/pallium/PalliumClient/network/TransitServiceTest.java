/*
 * Runs each kind of Service call and checks the answer objects it returns. Every call goes through
 * Answer, which records a value or an error and lets the test wait for it. setUp pins the transit
 * clock to 08:00 and creates App before any call. The route test asks GoogleDirection for a
 * transit route with the key that Service returns. It then passes the ride step's stop names and
 * coordinates back to Service to resolve their stop ids.
 */
package pelvoRa.pallium.PalliumClient.network;

import android.app.Application;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Step;
import com.dorvolin.android.TestBackend;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import pelvoRa.pallium.PalliumClient.core.App;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.Bus;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.BusStopInfo;
import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoAPIKey;
import pelvoRa.pallium.PalliumClient.model.HowToGo.HowToGoBusStop;
import pelvoRa.pallium.PalliumClient.model.NearestBusStop.NearestBusStop;
import pelvoRa.pallium.PalliumClient.model.SearchMap.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The transit answers the stop, search and route screens rest on, through Service against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TransitServiceTest {

    /** Monday 2024-05-06, 08:00 local */
    private static final Instant MONDAY_8 = Instant.parse("2024-05-06T05:00:00Z");

    /** One call's answer, checked to come on the main thread. */
    static final class Answer<T> implements Service.BaseCallBack<T> {
        /**
         * Filled by whichever callback runs; done is set by both callbacks, so await ends on
         * success and on error alike.
         */
        T value;
        String error;
        boolean done;

        @Override
        public void onSuccessResponse(T response) {
            // Fails the test if the service hands back its answer off the main thread.
            assertTrue(Looper.getMainLooper().isCurrentThread());
            value = response;
            done = true;
        }

        @Override
        public void onError(String message) {
            assertTrue(Looper.getMainLooper().isCurrentThread());
            error = message;
            done = true;
        }

        /**
         * Waits until either callback has run, then returns this so that a call can chain straight
         * to value or error.
         */
        Answer<T> await() {
            TestBackend.await(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() {
        // Every arrival time below is worked out from this 08:00 clock, so it must be set before
        // any call.
        TestBackend.transitClock("08:00");
        // App is created over the Robolectric application before each test, ahead of any use of
        // Service.service.
        new App(RuntimeEnvironment.getApplication()).onCreate();
    }

    @Test
    public void busesArrivingAtAStopComeFromTheTimetableAndTheClock() {
        Answer<BusStopInfo> stop = new Answer<>();
        Service.service.getBusStop(3, "3", stop);
        List<Bus> buses = stop.await().value.getBus();
        // 08:00 at Çarşı: the 102 that left 07:55 arrives 08:04, the 101 that left 08:00 at 08:06
        assertEquals(1, buses.get(0).getDataType());
        assertEquals("102", buses.get(0).getCode());
        // 08:04 minus the 08:00 clock is 240 seconds, shown as 4 Dk 0 Sn; the 101 arriving at
        // 08:06 gives 360.
        assertEquals(240, buses.get(0).getTimeToStop());
        assertEquals("4 Dk 0 Sn", buses.get(0).getRemaining_time());
        assertEquals("101", buses.get(1).getCode());
        assertEquals(360, buses.get(1).getTimeToStop());
        // then three planned trips per line, soonest first
        assertEquals(8, buses.size());
        assertEquals(0, buses.get(2).getDataType());
        assertEquals("08:14", buses.get(2).getTime());
        for (Bus bus : buses) {
            assertNotNull(bus.getLocations());
            // parseInt throws on a non-numeric line id, which fails the test.
            Integer.parseInt(bus.getLineId());
        }

        // At 03:00 the stop's list comes back empty rather than null.
        TestBackend.transitClock("03:00");
        Answer<BusStopInfo> night = new Answer<>();
        Service.service.getBusStop(3, "3", night);
        assertTrue(night.await().value.getBus().isEmpty());

        Answer<BusStopInfo> unknown = new Answer<>();
        Service.service.getBusStop(999, "3", unknown);
        // An unknown stop goes to onError with this message and leaves value null.
        assertNull(unknown.await().value);
        assertEquals("No stop 999", unknown.error);
    }

    @Test
    public void nearestStopsAreThoseWithinAKilometreNearestFirst() {
        Answer<NearestBusStop> near = new Answer<>();
        Service.service.getNearestBusStop("3", "39.9209", "32.8541", near);
        assertEquals("1", near.await().value.getNearestStops().get(0).getBusStopId());
        // For this point, stop 1 comes before stop 11, nearest first.
        assertEquals("11", near.value.getNearestStops().get(1).getBusStopId());

        Answer<NearestBusStop> far = new Answer<>();
        // This point lies tens of kilometres from the others, far beyond one kilometre, so no stop
        // is returned.
        Service.service.getNearestBusStop("3", "39.6", "32.4", far);
        assertTrue(far.await().value.getNearestStops().isEmpty());
    }

    @Test
    public void searchFlagsGoStopsAddressesLinesAndMatchIgnoresCaseAndDiacritics() {
        Answer<Search> lines = new Answer<>();
        // The three ints turn stops, addresses and lines on or off, so 0, 0, 1 asks for lines
        // only; the uppercase dotted İ still matches.
        Service.service.getSearch("ÜNİVERSİTE", "3", 0, 0, 1, lines);
        assertEquals(2, lines.await().value.getBusLine().size());
        assertEquals("101", lines.value.getBusLine().get(0).getCode());
        assertTrue(lines.value.getBusStopsSearch().isEmpty());

        Answer<Search> places = new Answer<>();
        // 1, 1, 0 asks for stops and addresses but not lines, and lowercase park matches Parkı.
        Service.service.getSearch("park", "3", 1, 1, 0, places);
        assertEquals("Kent Parkı", places.await().value.getBusStopsSearch().get(0).getName());
        assertEquals("Kent Parkı Göleti", places.value.getAdress().get(0).getName());
        assertTrue(places.value.getBusLine().isEmpty());
    }

    @Test
    public void aRouteWalksToAStopRidesALineAndWalksOn() {
        Answer<HowToGoAPIKey> key = new Answer<>();
        Service.service.getHowToGoAPIKey(key);
        // The route is requested with the key that the service itself hands out.
        Direction direction = route(key.await().value.getKey(), new LatLng(39.9200, 32.8535));
        assertTrue(direction.isOK());
        List<String> modes = new ArrayList<>();
        for (Step step : direction.getRouteList().get(0).getLegList().get(0).getStepList())
            modes.add(step.getTravelMode());
        assertEquals(List.of("WALKING", "TRANSIT", "WALKING"), modes);
        // Step 1 is the ride between the two walks.
        Step ride = direction.getRouteList().get(0).getLegList().get(0).getStepList().get(1);
        assertEquals("101", ride.getTransitDetail().getLine().getShortName());
        assertEquals("BUS", ride.getTransitDetail().getLine().getVehicle().getType());
        // the 08:10 from Meydan reaches Üniversite 08:25, then a short walk
        assertEquals("26 dk", direction.getRouteList().get(0).getLegList().get(0).getDuration().getText());

        Answer<HowToGoBusStop> stops = new Answer<>();
        // Feeds the ride's boarding and alighting stop names and coordinates back to the service,
        // which must map them to stop 1 and code 10106.
        Service.service.getHowToGoBusStopInfo("101", ride.getTransitDetail().getDepartureStopPoint().getName(),
                ride.getStartLocation().getLatitude(), ride.getStartLocation().getLongitude(),
                ride.getTransitDetail().getArrivalStopPoint().getName(), ride.getEndLocation().getLatitude(), ride.getEndLocation().getLongitude(), stops);
        assertEquals(1, stops.await().value.getDepartureStopId());
        assertEquals("10106", stops.value.getArrivalStopCode());

        // From a point far from every stop, the route does not come back OK.
        assertFalse(route(key.value.getKey(), new LatLng(39.6, 32.4)).isOK());
    }

    /** Asks for transit routes from a place to a point a short walk past Üniversite, leaving Monday 08:00. */
    private static Direction route(String key, LatLng from) {
        // A one-element array lets the anonymous callback store the answer, because a captured
        // local must be effectively final.
        Direction[] direction = {null};
        // The departure time is MONDAY_8 in epoch seconds, passed as a string, so the route is
        // planned for Monday 08:00.
        GoogleDirection.withServerKey(key).from(from).to(new LatLng(39.8925, 32.8225))
                .transportMode("transit").alternativeRoute(true).language("tr").departureTime(String.valueOf(MONDAY_8.getEpochSecond()))
                .execute(new DirectionCallback() {
                    @Override
                    public void onDirectionSuccess(Direction answer, String rawBody) {
                        direction[0] = answer;
                    }

                    @Override
                    public void onDirectionFailure(Throwable t) {
                        // A failed request fails the test instead of leaving direction null.
                        throw new AssertionError(t);
                    }
                });
        TestBackend.await(() -> direction[0] != null);
        return direction[0];
    }
}
