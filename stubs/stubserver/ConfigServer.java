// Stand-in for the config servers of config.example and promote.example: a static file server
// (the JDK's HttpServer) on 127.0.0.1 that serves the files under stubs/server.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ConfigServer {

    /** The port that the system properties ads.config.url and promote.config.url and the promotion config name. */
    public static final int PORT = 18765;

    private static HttpServer server;

    /**
     * Starts the server on first call; a port already taken by an earlier start in this process counts as started.
     */
    public static synchronized void startOnce() throws IOException {
        if (server != null) {
            return;
        }
        final File root = new File("stubs/server").getAbsoluteFile();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", (HttpExchange exchange) -> serve(root, exchange));
        server.start();
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type",
                file.getName().endsWith(".png") ? "image/png" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        startOnce();
        System.out.println("Serving stubs/server on http://127.0.0.1:" + PORT + "/");
    }
}
