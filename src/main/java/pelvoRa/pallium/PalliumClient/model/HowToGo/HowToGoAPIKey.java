package pelvoRa.pallium.PalliumClient.model.HowToGo;

/** The key the route planner is asked with. */
public class HowToGoAPIKey {
    private String key;

    public String getKey() {
        return key;
    }
}
