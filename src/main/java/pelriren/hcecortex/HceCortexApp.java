package pelriren.hcecortex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.http.HttpClientImpl;
import dependencies.ServiceDependencies;
import storage.CortexDataBase;

import com.beldevex.hcelib.HCExpertApplication;

import pelriren.hcecortex.userInterface.CortexCMSConfiguration;

/**
 * Built once at app start: the HCE library with the app's configuration, and the services over
 * it. The subclass supplies the configuration and the classes the HCE layer opens.
 */
public abstract class HceCortexApp {
    private final HCExpertApplication hceLib;
    private final HceCortexServices hceCortexServices;

    public HceCortexApp(Context context) {
        CortexCMSConfiguration configuration = setCortexCMSConfiguration();
        hceLib = new HCExpertApplication(context, configuration, setDefaultHceClass());
        hceCortexServices = new HceCortexServices(hceLib, new ServiceDependencies(new HttpClientImpl(), new Handler(Looper.getMainLooper())),
                configuration, new CortexDataBase(context), context);
    }

    public abstract CortexCMSConfiguration setCortexCMSConfiguration();

    /**
     * The activity opened when the app must become the default payment app.
     */
    public abstract Class<?> setDefaultHceClass();

    public abstract Class<?> setHCEServiceClass();

    public HCExpertApplication getHceLib() {
        return hceLib;
    }

    public HceCortexServices getHceCortexServices() {
        return hceCortexServices;
    }
}
