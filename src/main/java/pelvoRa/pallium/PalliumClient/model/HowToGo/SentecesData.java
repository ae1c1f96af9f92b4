/*
 * One route of Sentence.data: its Stats totals plus the list of SentenceDataDetail entries, each
 * pairing a path with its sentence.
 */
package pelvoRa.pallium.PalliumClient.model.HowToGo;

import java.util.List;

/** One planned route. */
public class SentecesData {
    private Stats stats;
    private List<SentenceDataDetail> dataDetails;

    public Stats getStats() {
        return stats;
    }

    public List<SentenceDataDetail> getDataDetails() {
        return dataDetails;
    }
}
