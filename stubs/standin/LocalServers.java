// Stand-in for the servers the SDK talks to, which can't be had here: the auth test server, the
// UI config server and the crash-log server, on one local HTTP server (127.0.0.1, a free port).
// Each checks what it is sent and answers from it; every request is recorded in `requests`.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalServers implements AutoCloseable {
    /** One request as the server got it. */
    public static class Request {
        public final String method, path, body;
        public final Map<String, List<String>> headers;

        Request(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** The UI server's layouts (the "Column" object), by bank code. */
    public final Map<String, String> uiLayouts = new ConcurrentHashMap<>();
    private final String clientId, clientSecret;
    private final HttpServer server;

    /** Starts the servers; the auth test accepts only this client id and secret. */
    public LocalServers(String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), body));
        try {
            if (path.endsWith("/auth_test")) {
                authTest(exchange);
            } else if (path.endsWith("/fetch_ui")) {
                fetchUi(exchange, body);
            } else if (path.endsWith("/sdk-util-log")) {
                crashLog(exchange, body);
            } else {
                send(exchange, 404, message("no such endpoint"));
            }
        } catch (Exception e) {
            send(exchange, 400, message("bad request: " + e.getMessage()));
        }
    }

    /** 204 for the right credentials and an API user name, 401 with a message otherwise. */
    private void authTest(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestHeaders().getFirst("client_id");
        String secret = exchange.getRequestHeaders().getFirst("client_secret");
        String user = exchange.getRequestHeaders().getFirst("apiUserName");
        if (clientId.equals(id) && clientSecret.equals(secret) && user != null && !user.isEmpty()) {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        } else {
            send(exchange, 401, message("Invalid client credentials"));
        }
    }

    /** The layout kept for the bank code sent, or a null result when there is none. */
    private void fetchUi(HttpExchange exchange, String body) throws Exception {
        JSONObject credentials = new JSONObject(body);
        if (credentials.optString("adminName").isEmpty()) {
            send(exchange, 400, message("adminName is required"));
            return;
        }
        String layout = uiLayouts.get(credentials.optString("bankCode"));
        send(exchange, 200, layout == null ? "{\"result\":null}"
                : "{\"result\":{\"version\":\"1\",\"ui_json\":{\"matmUi\":{\"Column\":" + layout + "}}}}");
    }

    /** A form whose crashLog field is a JSON object is accepted; the answer names its device model. */
    private void crashLog(HttpExchange exchange, String body) throws Exception {
        String log = null;
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && kv[0].equals("crashLog")) log = URLDecoder.decode(kv[1], "UTF-8");
        }
        if (log == null) {
            send(exchange, 400, message("crashLog is required"));
            return;
        }
        JSONObject crash = new JSONObject(log);
        send(exchange, 200, new JSONObject().put("status", "OK")
                .put("deviceModel", crash.optString("deviceModel")).toString());
    }

    private static String message(String text) {
        return "{\"message\":" + JSONObject.quote(text) + "}";
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
