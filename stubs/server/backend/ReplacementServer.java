// Stand-in for the app's backends: one HTTP server on localhost for the API, transit, directions and HCE services.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backends, which can't be had here: one small HTTP server on localhost.
 * It answers the API client under /api, the transit client and the directions client under
 * /transit and /directions, and the HCE wallet services under /hce, each from the state it keeps
 * in memory and from the data set beside it. Tests start it in-process; the start command too.
 */
public final class ReplacementServer {
    public final ApiBackend api = new ApiBackend();
    public final TransitBackend transit = new TransitBackend();
    public final HceBackend hce = new HceBackend();
    private final HttpServer http;

    private ReplacementServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        api.register(http, "/api");
        transit.register(http, "/transit", "/directions");
        hce.register(http, "/hce", "/api/hce");
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on the given port (0: any free one). */
    public static ReplacementServer start(int port) throws IOException {
        return new ReplacementServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points the app's clients at this server through the settings they read. */
    public ReplacementServer pointAppHere() {
        System.setProperty("ego.api.url", url() + "/api");
        System.setProperty("ego.transit.url", url() + "/transit/");
        System.setProperty("ego.directions.url", url() + "/directions/");
        System.setProperty("ego.hce.init.url", url() + "/hce/init");
        System.setProperty("ego.hce.ocean.init.url", url() + "/api/hce");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Replacement server on " + server.url());
    }
}
