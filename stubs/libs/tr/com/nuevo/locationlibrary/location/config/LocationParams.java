// Stand-in for the app maker's location library: how often and after how much movement fixes are wanted.
package tr.com.nuevo.locationlibrary.location.config;

public final class LocationParams {
    public static final LocationParams NAVIGATION = new LocationParams(500, 0);

    public final long interval;
    public final float distance;

    private LocationParams(long interval, float distance) {
        this.interval = interval;
        this.distance = distance;
    }
}
