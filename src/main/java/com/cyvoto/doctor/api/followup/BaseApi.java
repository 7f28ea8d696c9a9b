/*
 * Builds every request of the Api classes in one place: buildUrl resolves the address and query
 * string, flatten turns any map into text fields, and get, post and upload hand the result to the
 * engine from NetworkManager. A GET carries its parameters in the URL; a POST or upload calls
 * buildUrl with no parameters, so its URL carries only the session and its parameters go in the
 * body.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.callback.NetworkManager;
import com.cyvoto.doctor.common.callback.ProgressCallback;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.common.constants.AppConstants;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the Api classes: turns a path (or an absolute URL) and its parameter map into a request
 * on the shared NetworkEngine.
 * <p>
 * Relative paths resolve against {@link #getBaseUrl()}; absolute http(s) URLs pass through, except
 * that a placeholder host (any host ending in ".example") is replaced by the base URL's server.
 * GET parameters go into the query string, POST parameters into form fields. Null values are
 * dropped; non-text values are sent as their text (JSON text for nested values). Requests to the
 * app's own server carry the session as the query parameters _uid and _sskey of the stored user.
 */
public class BaseApi {

    /**
     * Where the app's server is looked for when the system property "doctor.server" is not set:
     * the stand-in backend on this machine.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/api/";

    /**
     * Shared by textOf for values that are neither text nor JSON elements.
     */
    protected Gson gson = new Gson();

    /**
     * Map type used to turn an object into form fields (gson.fromJson(toJson(obj), mapType)). The
     * values stay JsonElements, so numbers keep their own text and nested values their JSON text.
     */
    protected Type mapType = new TypeToken<Map<String, JsonElement>>() {
    }.getType();

    public BaseApi() {
    }

    protected String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * AppConstants.TESTURL (set by the developer screen) wins; otherwise the system property
     * "doctor.server", else DEFAULT_BASE_URL. Ends with "/".
     */
    public String getBaseUrl() {
        // The property is read on every call, so a change takes effect at the next request.
        String base = System.getProperty("doctor.server", DEFAULT_BASE_URL);
        if (AppConstants.TESTURL != null) {
            return toServer(AppConstants.TESTURL, base);
        }
        return base;
    }

    /**
     * Full URL for a path or URL with the parameters (and, for the app's own server, the session)
     * in its query string. Also used for the server's pages shown in the WebView.
     */
    public String buildUrl(String url, Map<String, String> params) {
        String base = getBaseUrl();
        String target;
        // Only http and https count as absolute; anything else is appended to the base as it is.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            target = toServer(url, base);
        } else {
            target = base + url;
        }
        Map<String, String> query = flatten(params);
        String server = origin(base);
        if (target.equals(server) || target.startsWith(server + "/") || target.startsWith(server + "?")) {
            UserInfo user = UserSession.getInstance().getUser();
            if (user != null) {
                if (user.getUid() != null) {
                    // Put after the caller's entries; a caller's own _uid or _sskey is replaced
                    // but keeps its place in the order.
                    query.put("_uid", user.getUid());
                }
                if (user.getSskey() != null) {
                    query.put("_sskey", user.getSskey());
                }
            }
        }
        StringBuilder sb = new StringBuilder(target);
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // The separator is chosen per entry: ? when the URL has none yet, nothing right after
            // ? or &, else &. So x?a=1 plus b=2 gives x?a=1&b=2, and x? plus b=2 gives x?b=2.
            int q = sb.indexOf("?");
            char last = sb.charAt(sb.length() - 1);
            if (q < 0) {
                sb.append('?');
            } else if (last != '?' && last != '&') {
                sb.append('&');
            }
            // Keys and values are form-encoded, so a space becomes +.
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    protected void get(String url, Map<String, String> params, TypedCallback callback) {
        NetworkManager.getInstance().getNetworkEngine().doGet(buildUrl(url, params), callback);
    }

    protected void post(String url, Map params, TypedCallback callback) {
        NetworkManager.getInstance().getNetworkEngine()
                .doPost(buildUrl(url, null), flatten(params), callback);
    }

    protected void upload(String url, File file, Map<String, String> params, ProgressCallback callback) {
        NetworkManager.getInstance().getNetworkEngine()
                .doPost(buildUrl(url, null), file, flatten(params), callback);
    }

    /**
     * Text form of a parameter map: null keys and values are left out.
     */
    private Map<String, String> flatten(Map<?, ?> params) {
        Map<String, String> result = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                Object value = entry.getValue();
                // Skipped entries send no field at all, so a null in an object converted through
                // mapType leaves that field out.
                if (entry.getKey() == null || value == null
                        || (value instanceof JsonElement && ((JsonElement) value).isJsonNull())) {
                    continue;
                }
                result.put(String.valueOf(entry.getKey()), textOf(value));
            }
        }
        return result;
    }

    private String textOf(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof JsonElement) {
            JsonElement element = (JsonElement) value;
            // A JSON string primitive gives its bare text, so "a" is sent as a; arrays and objects
            // keep their JSON text, such as [1,2].
            return element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        // Any other object, such as a list or a bean, is sent as its Gson JSON.
        return gson.toJson(value);
    }

    /**
     * Replaces the scheme, host and port of a URL on a placeholder host by those of base.
     */
    private static String toServer(String url, String base) {
        String origin = origin(url);
        // Host is the part after ://, with the port cut off, so a.example:81 is still a
        // placeholder.
        String host = origin.substring(origin.indexOf("://") + 3);
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (host.endsWith(".example")) {
            // Keeps the path and query: a URL on img.example ending /p?a=1 becomes the base's
            // origin followed by /p?a=1.
            return origin(base) + url.substring(origin.length());
        }
        return url;
    }

    /**
     * "scheme://host[:port]" of a URL.
     */
    private static String origin(String url) {
        int start = url.indexOf("://") + 3;
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, start);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return url.substring(0, end);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not reached.
            throw new IllegalStateException(e);
        }
    }
}
