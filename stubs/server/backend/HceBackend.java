package backend;

import com.sun.net.httpserver.HttpServer;

/** The replacement server's HCE part (see ReplacementServer). */
public final class HceBackend {
    void register(HttpServer http, String... paths) {
    }
}
