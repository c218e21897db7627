/*
 * Serves classpath JSON resources over HTTP on a free loopback port; start() binds and starts it,
 * url() reports that port, and stop() ends it at once.
 */
package linkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the host's app-link server: a small HTTP server on 127.0.0.1 at a free port. A GET of
 * /app_link/NAME/ answers the classpath resource linkserver/NAME.json, or 404 when there is none.
 */
public class LinkServer {
    private final HttpServer server;

    private LinkServer(HttpServer server) {
        this.server = server;
    }

    public static LinkServer start() {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/app_link/", LinkServer::answer);
        server.start();
        return new LinkServer(server);
    }

    /** The base address, e.g. http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/app_link/".length()).replaceAll("/+$", "");
        InputStream in = LinkServer.class.getClassLoader().getResourceAsStream("linkserver/" + name + ".json");
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body;
        try (InputStream json = in) {
            body = json.readAllBytes();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
