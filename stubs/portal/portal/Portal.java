/*
 * Stand-in for the field-work web portal, which can't be had here. A small HTTP server on the
 * JDK's com.sun.net.httpserver: it routes by path alone (whatever host the app wrote), answers
 * from an in-memory Store seeded from seed.json in this folder, and keeps what requests write.
 * By hand: run Portal.main with an optional port (default 8089) and start the app with
 * -Dportal.url=http://127.0.0.1:8089. Tests and the start command call startInProcess().
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Portal {

    /** One endpoint: what it answers is sent as is when it is a String, as JSON otherwise. */
    public interface Route {
        Object answer(Request request);
    }

    /** A request as the routes see it: the path's trailing segments and all its parameters. */
    public static class Request {
        /** The segments after a route that ends with "/", e.g. the user of Workflow/{user}. */
        public final List<String> args = new ArrayList<>();
        /** Query, form and multipart text parameters. */
        public final Map<String, String> params = new HashMap<>();
        /** Multipart file parts by part name. */
        public final Map<String, byte[]> files = new HashMap<>();

        public String arg(int index) {
            return index < args.size() ? args.get(index) : "";
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public final Store store = new Store();
    private final Map<String, Route> routes = new TreeMap<>();
    private final HttpServer server;

    private Portal(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        Users.register(this);
        Masters.register(this);
        Pm.register(this);
        Locations.register(this);
        Approvals.register(this);
        Leaves.register(this);
        Timesheets.register(this);
        PunchPoints.register(this);
        Gis.register(this);
        WorkflowForms.register(this);
    }

    public static void main(String[] args) throws IOException {
        Portal portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Portal stand-in at " + portal.url());
    }

    public static Portal start(int port) throws IOException {
        Portal portal = new Portal(port);
        portal.server.start();
        return portal;
    }

    /** Starts on a free port and points the app at it through the portal.url setting. */
    public static Portal startInProcess() throws IOException {
        Portal portal = start(0);
        System.setProperty("portal.url", portal.url());
        return portal;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an endpoint. A path that ends with "/" also takes the segments after it as args. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String matched = routes.containsKey(path) ? path : null;
        for (String prefix : routes.keySet()) {
            if (!path.equals(matched) && prefix.endsWith("/") && path.startsWith(prefix)
                    && (matched == null || prefix.length() > matched.length())) {
                matched = prefix;
            }
        }
        Request request = new Request();
        Route route = matched == null ? null : routes.get(matched);
        if (route != null && !matched.equals(path)) {
            for (String segment : path.substring(matched.length()).split("/")) {
                request.args.add(URLDecoder.decode(segment, "UTF-8"));
            }
        }
        byte[] reply;
        int status = 200;
        if (route == null) {
            status = 404;
            reply = ("No route " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            readParams(exchange, request);
            Object answer;
            synchronized (store) {
                answer = route.answer(request);
            }
            reply = (answer instanceof String ? (String) answer : new Gson().toJson(answer)).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private static void readParams(HttpExchange exchange, Request request) throws IOException {
        addForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), request);
        } else {
            addForm(new String(body, StandardCharsets.UTF_8), request.params);
        }
    }

    private static void addForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Splits a multipart body into text parameters and file parts. */
    private static void readMultipart(byte[] body, String boundary, Request request) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String name = between(headers, "name=\"");
            if (name == null) {
                continue;
            }
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (between(headers, "filename=\"") != null) {
                request.files.put(name, bytes);
            } else {
                request.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The reply that most posts give: {"success": 1 or 0, "Success": the same, "message": ...}. */
    public static JsonObject reply(boolean success, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success ? 1 : 0);
        reply.addProperty("Success", success ? 1 : 0);
        reply.addProperty("message", message);
        return reply;
    }

    /** A reply of success 1 that holds one list under its key. */
    public static JsonObject list(String key, Object rows) {
        JsonObject reply = reply(true, "Success");
        reply.add(key, new Gson().toJsonTree(rows));
        return reply;
    }
}
