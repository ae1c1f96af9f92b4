package backend;

import com.sun.net.httpserver.HttpServer;

/** The replacement server's API part (see ReplacementServer). */
public final class ApiBackend {
    void register(HttpServer http, String... paths) {
    }
}
