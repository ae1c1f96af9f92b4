package pelvoRa.pallium.PalliumClient.model.HowToGo;

import java.util.List;

/** A route entry: a "stop", or a "go" leg along its nodes. */
public class Path {
    private String name;
    private String time;
    private String code;
    private String type;
    private String action;
    private String line;
    private int duration;
    private int distance;
    private double lat;
    private double lng;
    private List<Node> nodes;

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
