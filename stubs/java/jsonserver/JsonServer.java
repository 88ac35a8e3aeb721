// Stand-in (stubs/) for the server that lists the online images: a small HTTP server on this machine
// that serves the files of one folder (stubs/www: images.json and the images it lists), 404 for any
// other path. In a .json file "${base}" becomes this server's own address, so the URLs it lists
// point back here whatever port it was given (0 takes a free one).
package jsonserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JsonServer {
    private final HttpServer server;

    public JsonServer(final File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
                int status = 404;
                if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    status = 200;
                    body = Files.readAllBytes(file.toPath());
                    if (file.getName().endsWith(".json")) {
                        body = new String(body, StandardCharsets.UTF_8).replace("${base}", base())
                                .getBytes(StandardCharsets.UTF_8);
                    }
                }
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** This server's address, such as http://127.0.0.1:8080. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
