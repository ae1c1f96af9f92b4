package pelvoRa.pallium.PalliumClient.model.HowToGo;

import java.util.List;

/** Planned routes told as sentences. */
public class Sentence {
    private List<SentecesData> data;

    public List<SentecesData> getData() {
        return data;
    }
}
