/*
 * Stand-in for the game SDK's server: a small HTTP server on 127.0.0.1 that takes the form posts
 * of NetworkApi. Every answer is computed from the request: login ids are derived from the
 * provider's user id, checkOrder gives the purchase token back, and a request with an empty field
 * is refused with HTTP 400. Each request it took is kept in `requests`.
 */
package sdkserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    /** Starts the server on the port given, or on a free one for 0. */
    public SdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) form.put(URLDecoder.decode(kv[0], UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], UTF_8));
        }
        requests.add(path + " " + form);
        int status = 200;
        Object answer = form;
        if (form.isEmpty() || form.containsValue("")) {
            status = 400;
            answer = "empty field";
        } else if (path.endsWith("/login")) {
            String user = form.get("type") + ":" + form.get("user_id");
            answer = Map.of("user_token", UUID.randomUUID().toString(),
                    "mem_id", Integer.toUnsignedString(user.hashCode()),
                    "uuid", UUID.nameUUIDFromBytes(user.getBytes(UTF_8)).toString());
        } else if (path.endsWith("/checkOrder")) {
            answer = Map.of("token", form.get("token"));
        }
        byte[] body = new Gson().toJson(answer).getBytes(UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
