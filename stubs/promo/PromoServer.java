/* Stand-in for the promo server, which can't be had here: a small JDK HTTP server on a loopback
 * port. GET <list>/<version> answers the entry named <list> ("splash_27", "exit_27") of the data
 * file stubs/promo/promo_lists.json; GET images/<name> answers the PNG stubs/promo/images/<name>, or 404;
 * a POST is kept in `received` (AsyncFetchTask's report). */
package promo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PromoServer {
    public static final Path DATA = Paths.get("stubs", "promo", "promo_lists.json");
    public static final Path IMAGES = Paths.get("stubs", "promo", "images");
    public final HttpServer server;
    public final List<String> received = new CopyOnWriteArrayList<>();
    public final List<String> requested = new CopyOnWriteArrayList<>();

    public PromoServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to put in AppConfig.promoBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int code = 200;
        String answer = "{}";
        String type = "application/json";
        byte[] bytes = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            received.add(path + " " + body);
        } else if (path.startsWith("images/")) {
            Path image = IMAGES.resolve(path.substring("images/".length()));
            code = Files.isRegularFile(image) ? 200 : 404;
            if (code == 200) {
                bytes = Files.readAllBytes(image);
                type = "image/png";
            }
        } else {
            requested.add(path);
            try {
                JSONObject lists = new JSONObject(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
                JSONObject list = lists.optJSONObject(path.split("/")[0]);
                code = list == null ? 404 : 200;
                answer = list == null ? answer : list.toString();
            } catch (JSONException e) {
                code = 500;
            }
        }
        bytes = bytes == null ? answer.getBytes(StandardCharsets.UTF_8) : bytes;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
