/*
 * Stand-in for the app's HTTP backend (not available): a small server on this machine, written from
 * the app's callers only (api/followup/*Api*, common/network/http/HttpClient).
 *
 * Protocol (what the app's BaseApi and HttpClient speak):
 * - Requests: GET with the parameters in the query string, POST with form fields
 *   (application/x-www-form-urlencoded; uploads are multipart). The path after "/api/" names the
 *   endpoint, e.g. POST /api/user/login. Every request to this server carries the session as the
 *   query parameters _uid and _sskey (the values of the logged-in user, once there is one).
 * - Replies: always the JSON envelope {"code": "0", "msg": "...", "data": ...}. Code "0" is success
 *   and data is the payload the callback's type reads (a user, a page {list, next, totalElements},
 *   ...). Any other code is a failure and msg is the text the app shows the user. Code "101"
 *   (AppConstants.INT_SSKEY_CODE) means the session (_sskey) is missing, unknown or belongs to
 *   another uid; "1" is a refused request (wrong password, bad code ...); "404" an unknown endpoint.
 *
 * Data lives in memory (Store); what only the patients' side or the operator would create comes
 * from seed.json in the data dir.
 *
 * Adding an endpoint: a static method Object name(Request request) in an *Endpoints class, and one
 * route(...) line in its register method. Return the data (JsonElement, Map, String or null), or a
 * Raw (a web page or a file, sent as it is);
 * throw ApiException.refuse("message") to refuse; call request.user() when it needs the session.
 *
 * Run: java -cp <classes>:gson-2.8.0.jar standin.server.BackendServer [port [dataDir]]
 * (defaults 18080 and stubs/server); tests: BackendServer server = BackendServer.start(port); ...
 * server.stop().
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA_DIR = "stubs/server";

    public static final String CODE_OK = "0";
    public static final String CODE_REFUSED = "1";
    public static final String CODE_SESSION = "101";
    public static final String CODE_UNKNOWN = "404";
    public static final String CODE_ERROR = "500";

    /** One endpoint: computes the data of a successful reply, or throws ApiException. */
    public interface Endpoint {
        Object handle(Request request);
    }

    private final Store store;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;
    private ExecutorService executor;

    private BackendServer(Store store) {
        this.store = store;
        AccountEndpoints.register(this);
        MeEndpoints.register(this);
        CommonEndpoints.register(this);
        HomeEndpoints.register(this);
        MdtEndpoints.register(this);
        FollowUpEndpoints.register(this);
        FriendEndpoints.register(this);
        PatientEndpoints.register(this);
        InquiryEndpoints.register(this);
        GeneticEndpoints.register(this);
        ResearchEndpoints.register(this);
        NccnEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        start(port, dataDir);
    }

    /** Starts on 127.0.0.1:port with the seed of stubs/server (relative to the working dir). */
    public static BackendServer start(int port) throws IOException {
        return start(port, new File(DEFAULT_DATA_DIR));
    }

    public static BackendServer start(int port, File dataDir) throws IOException {
        BackendServer server = new BackendServer(new Store(new File(dataDir, "seed.json")));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.executor = Executors.newFixedThreadPool(4);
        server.http.setExecutor(server.executor);
        server.http.createContext("/", server.new Dispatcher());
        server.http.start();
        log("listening on http://127.0.0.1:" + server.port() + "/api/ (seed " + dataDir + "/seed.json)");
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code this server issued to a mobile number (null if none is pending). */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.smsCode(mobile);
        }
    }

    /** Registers an endpoint under its path (the part after "/api/"). */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    static void log(String line) {
        System.out.println("[standin] " + line);
    }

    /** A request as the endpoints see it: its parameters (query and form merged) and session. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String contentType;
        public final byte[] body;
        public final Store store;
        /** "http://host:port" the app reached this server at (its Host header), for absolute links to it. */
        public final String origin;

        Request(String method, String path, Map<String, String> params, String contentType, byte[] body,
                Store store, String origin) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.contentType = contentType;
            this.body = body;
            this.store = store;
            this.origin = origin;
        }

        /** The parameter, or null when absent. */
        public String param(String name) {
            return params.get(name);
        }

        /** The parameter; refused with message when absent or empty. */
        public String required(String name, String message) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw ApiException.refuse(message);
            }
            return value;
        }

        public int intParam(String name, int defaultValue) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The logged-in user of this request's session (_sskey, and _uid when sent). */
        public JsonObject user() {
            JsonObject user = store.sessionUser(params.get("_sskey"));
            String uid = params.get("_uid");
            if (user == null || (uid != null && !uid.equals(Store.text(user, "uid")))) {
                throw new ApiException(CODE_SESSION, "登录已失效，请重新登录");
            }
            return user;
        }
    }

    /** A reply sent as it is, outside the JSON envelope: a web page or a file. */
    public static final class Raw {
        public final String contentType;
        public final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A refused request: its code and the message the app shows. */
    public static final class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final String code;

        public ApiException(String code, String message) {
            super(message);
            this.code = code;
        }

        public static ApiException refuse(String message) {
            return new ApiException(CODE_REFUSED, message);
        }
    }

    private final class Dispatcher implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String method = exchange.getRequestMethod();
            String path = routePath(exchange.getRequestURI().getPath());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            int status = 200;
            JsonObject envelope = new JsonObject();
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                status = 404;
                envelope.addProperty("code", CODE_UNKNOWN);
                envelope.addProperty("msg", "未知接口: " + path);
            } else {
                try {
                    Object data;
                    synchronized (store) {
                        data = endpoint.handle(new Request(method, path, params, contentType, body, store,
                                "http://" + exchange.getRequestHeaders().getFirst("Host")));
                    }
                    if (data instanceof Raw) {
                        log(method + " " + path + " -> raw " + ((Raw) data).contentType);
                        exchange.getResponseHeaders().set("Content-Type", ((Raw) data).contentType);
                        exchange.sendResponseHeaders(200, ((Raw) data).body.length);
                        exchange.getResponseBody().write(((Raw) data).body);
                        exchange.getResponseBody().close();
                        return;
                    }
                    envelope.addProperty("code", CODE_OK);
                    envelope.addProperty("msg", "成功");
                    envelope.add("data", data == null ? JsonNull.INSTANCE : gson.toJsonTree(data));
                } catch (ApiException e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("msg", e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    envelope.addProperty("code", CODE_ERROR);
                    envelope.addProperty("msg", "服务器内部错误");
                }
            }
            log(method + " " + path + " -> " + envelope.get("code").getAsString()
                    + (CODE_OK.equals(envelope.get("code").getAsString()) ? "" : " " + envelope.get("msg").getAsString()));

            byte[] reply = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        }
    }

    /** "/api/user/login" -> "user/login"; other paths lose their leading "/". */
    static String routePath(String path) {
        if (path.startsWith("/api/")) {
            path = path.substring("/api/".length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(name), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
