package pelvoRa.pallium.PalliumClient.model.VehicleLocation;

/** A point; latitude and longitude come as numbers or as quoted numbers. */
public class Locations {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
