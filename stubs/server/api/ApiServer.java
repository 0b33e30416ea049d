package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP backend, which can't be had here: a small in-process server under
 * /sy/index.php/index/, with the web pages that the screens open under /web/. Its state is
 * seeded from data.json and kept in memory; each area's endpoints (Accounts, ...) read the query
 * and form parameters, check them, and read or change that state. Replies follow the app's
 * convention {"code":"200","message":…,"data":…}.
 */
public class ApiServer {

    static final String PREFIX = "/sy/index.php/index/";

    /** One endpoint: the request's parameters in, the reply out. */
    public interface Endpoint {
        JsonObject handle(Map<String, String> params);
    }

    /** One web page: the request's parameters in, the page's HTML out (null: no such page). */
    public interface Page {
        String html(Map<String, String> params);
    }

    private static ApiServer instance;

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    JsonObject db;

    private ApiServer() throws IOException {
        reset();
        Accounts.register(this);
        Services.register(this);
        Houses.register(this);
        Candy.register(this);
        Teams.register(this);
        Mine.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** The running server, started on a free port at the first call. */
    public static synchronized ApiServer start() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The value for the setting sypartner.server, such as http://127.0.0.1:8123. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Back to the state that data.json gives. */
    public synchronized void reset() {
        InputStream in = ApiServer.class.getResourceAsStream("/data.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The rows of one table of the state. */
    public synchronized JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** Serves the path, such as "index/login" (".html" left off), by the given endpoint. */
    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Serves the page /web/&lt;name&gt;.html by the given page. */
    void onPage(String name, Page page) {
        pages.put(name, page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/web/")) {
            servePage(exchange, path.substring(5).replaceFirst("\\.html$", ""));
            return;
        }
        JsonObject reply;
        int status = 200;
        if (path.startsWith(PREFIX)) {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
            Endpoint endpoint = endpoints.get(path.substring(PREFIX.length()).replaceFirst("\\.html$", ""));
            if (endpoint == null) {
                status = 404;
                reply = fail("404", "没有此接口");
            } else {
                synchronized (this) {
                    reply = endpoint.handle(params);
                }
            }
        } else {
            status = 404;
            reply = fail("404", "没有此页面");
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void servePage(HttpExchange exchange, String name) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        Page page = pages.get(name);
        String html;
        synchronized (this) {
            html = page == null ? null : page.html(params);
        }
        byte[] body = (html == null ? "<html><body>没有此页面</body></html>" : html).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers for the endpoints ----

    static JsonObject ok(String message, JsonElement data) {
        JsonObject reply = fail("200", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    static JsonObject fail(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply;
    }

    /** The first row of the table whose field has the value (compared as text), or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The rows of page "page" (from 1) of "each_num" rows (10 when not given). */
    static JsonArray page(JsonArray rows, Map<String, String> params) {
        int page = number(params.get("page"), 1);
        int each = number(params.get("each_num"), 10);
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * each; i >= 0 && i < rows.size() && i < page * each; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The next free id of the table's field. */
    int nextId(String table, String field) {
        int max = 0;
        for (JsonElement row : table(table)) {
            max = Math.max(max, row.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
