package dependencies;

import android.os.Handler;

import app.http.HttpClient;

/**
 * What the cortex services need from outside: the HTTP client for ticket requests and the main
 * thread's handler for listener calls.
 */
public class ServiceDependencies {
    public final HttpClient httpClient;
    public final Handler mainHandler;

    public ServiceDependencies(HttpClient httpClient, Handler mainHandler) {
        this.httpClient = httpClient;
        this.mainHandler = mainHandler;
    }
}
