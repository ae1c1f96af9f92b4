package pelvoRa.pallium.PalliumClient.model.HowToGo;

/** The number of legs a route takes on each kind of vehicle. */
public class Vehicles {
    private int bus;
    private int metro;
    private int tram;
    private int ferry;
    private int ido;
    private int dentur;
    private int turyol;
    private int walk;
}
