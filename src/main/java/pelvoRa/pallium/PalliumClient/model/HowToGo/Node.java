package pelvoRa.pallium.PalliumClient.model.HowToGo;

/** A point of a route leg. */
public class Node {
    private double lat;
    private double lng;
}
