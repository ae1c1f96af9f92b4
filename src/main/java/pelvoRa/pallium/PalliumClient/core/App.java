package pelvoRa.pallium.PalliumClient.core;

import android.content.Context;

import pelvoRa.pallium.PalliumClient.network.Service;

/**
 * The transit client's start: not the process's Application, so its owner calls onCreate by hand
 * and then sets context and instance.
 */
public class App {

    public static Context context;
    public static App instance;

    public App(Context context) {
    }

    /** Builds the one Service every screen calls through Service.service. */
    public void onCreate() {
        Service.service = new Service();
    }
}
