/*
 * Runs an HTTP server on a fixed loopback port; start() is synchronized and builds it, with its
 * routes, only once, so later calls return the same instance. Each request's query string and form
 * body are decoded into one parameter map, where a body key overrides a same-named query key. That
 * map is stored as the path's last request and handed to the route registered under the path
 * without its leading slash. A JSONObject answer goes out as JSON and anything else as HTML text.
 * An unknown path gives 404, Unanswered closes the exchange with no reply, and any other exception
 * gives 500 with its text.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN SERVER, not the real one: one small HTTP server on 127.0.0.1 that stands in for the
 * integration log server (api/..., client/log/...) and the vendor account and payment server
 * (user/..., order/...). The settings files point the app at it. It keeps users, tokens, codes
 * and orders in memory and answers from the request; a verification code it sends is printed on
 * its console. Every order stays unpaid: only a test's own call to markPaid marks one paid.
 * Tests and the start (README) start it with StandInServer.start().
 */
public final class StandInServer {

    public static final int PORT = 18095;
    public static final String BASE = "http://127.0.0.1:" + PORT + "/";

    /** One answer: the request's form and query parameters in, a JSON or text body out. */
    public interface Route {
        Object answer(Map<String, String> params) throws Exception;
    }

    /** Thrown by a route that leaves the request unanswered: the connection closes with no reply. */
    static final class Unanswered extends Exception {
    }

    private static StandInServer instance;

    private final Map<String, Route> routes = new HashMap<String, Route>();
    /** Accounts by user name; each record holds its fields as JSON. */
    final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();
    /** Tokens issued, to the user name they stand for. */
    final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    /** Verification codes sent, by phone number or e-mail. */
    final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** Orders by transaction id. */
    final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();
    /** The last parameters each path received, for tests to look at. */
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<String, Map<String, String>>();
    private int nextId = 10000;

    private StandInServer() {
    }

    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            StandInServer server = new StandInServer();
            LogServer.register(server);
            AccountServer.register(server);
            OrderServer.register(server);
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            instance = server;
            System.out.println("[stand-in] listening on " + BASE);
        }
        return instance;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    synchronized int newId() {
        return nextId++;
    }

    /** The parameters of the last request to path, or null if none came. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The last verification code sent to this phone number or e-mail (also printed on the console), or null. */
    public String codeSentTo(String to) {
        return codes.get(to);
    }

    /** A test's own call: the order with this transaction id is paid. */
    public void markPaid(String transactionId) throws JSONException {
        orders.get(transactionId).put("paid", true);
    }

    static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("code", 200).put("error_msg", "").put("data", data == null ? new JSONObject() : data);
    }

    static JSONObject fail(int code, String message) throws JSONException {
        return new JSONObject().put("code", code).put("error_msg", message).put("data", new JSONObject());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<String, String>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        lastRequests.put(path, params);
        Route route = routes.get(path);
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        if (route == null) {
            status = 404;
            body = "no such path: " + path;
        } else {
            try {
                Object answer = route.answer(params);
                body = String.valueOf(answer);
                if (!(answer instanceof JSONObject)) {
                    type = "text/html; charset=utf-8";
                }
            } catch (Unanswered e) {
                exchange.close();
                return;
            } catch (Exception e) {
                status = 500;
                body = String.valueOf(e);
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
