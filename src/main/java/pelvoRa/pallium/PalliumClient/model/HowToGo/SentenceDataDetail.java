package pelvoRa.pallium.PalliumClient.model.HowToGo;

/** One path entry of a route with its sentence. */
public class SentenceDataDetail {
    private String sentence;
    private Path path;

    public String getSentence() {
        return sentence;
    }

    public Path getPath() {
        return path;
    }
}
