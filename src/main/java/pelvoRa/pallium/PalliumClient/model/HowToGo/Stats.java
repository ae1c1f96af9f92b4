package pelvoRa.pallium.PalliumClient.model.HowToGo;

/** A route's totals; duration in minutes, hops the number of legs. */
public class Stats {
    private int points;
    private int duration;
    private int hops;

    public int getDuration() {
        return duration;
    }
}
