package backend;

import com.sun.net.httpserver.HttpServer;

/** The replacement server's transit part (see ReplacementServer). */
public final class TransitBackend {
    void register(HttpServer http, String... paths) {
    }
}
