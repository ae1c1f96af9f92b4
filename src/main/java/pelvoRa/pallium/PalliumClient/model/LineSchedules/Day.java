package pelvoRa.pallium.PalliumClient.model.LineSchedules;

/** A departure ("HH:mm") and its note. */
public class Day {
    private String hour;
    private String detail;

    public String getHour() {
        return hour;
    }

    public String getDetail() {
        return detail;
    }
}
