/*
 * Stand-in for the app's HTTP backend (not available): its in-memory data.
 *
 * Everything is kept as JSON objects in named tables (lists). A table starts with the entries of
 * the seed files' array of the same name (e.g. "users", "organizations", "titles") and then holds
 * what the app posts. Besides the tables: sessions (sskey -> uid) and the SMS codes issued (one
 * pending code per mobile number). Ids are numeric strings from one counter that starts above the
 * largest numeric id of the seed (the app needs numeric uids).
 *
 * Callers hold the Store's lock (BackendServer runs every endpoint synchronized on it).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, JsonObject> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 10001;

    Store(File seedFile) throws IOException {
        seed = new JsonObject();
        // seed.json and every seed-<feature>.json beside it; arrays of the same name are joined.
        File[] files = seedFile.getParentFile().listFiles((dir, name) -> name.matches("seed(-[\\w-]+)?\\.json"));
        java.util.Arrays.sort(files);
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                JsonElement present = seed.get(entry.getKey());
                if (present != null && present.isJsonArray() && entry.getValue().isJsonArray()) {
                    present.getAsJsonArray().addAll(entry.getValue().getAsJsonArray());
                } else {
                    seed.add(entry.getKey(), entry.getValue());
                }
            }
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    if (element.isJsonObject()) {
                        for (String idKey : new String[]{"id", "uid"}) {
                            String id = text(element.getAsJsonObject(), idKey);
                            if (id != null && id.matches("\\d{1,15}")) {
                                nextId = Math.max(nextId, Long.parseLong(id) + 1);
                            }
                        }
                    }
                }
            }
        }
        for (JsonObject user : table("users")) {
            if (text(user, "sskey") != null) {
                sessions.put(text(user, "sskey"), text(user, "uid"));
            }
        }
    }

    /** The named table; created on first use from the seed's array of that name (if any). */
    public List<JsonObject> table(String name) {
        List<JsonObject> table = tables.get(name);
        if (table == null) {
            table = new ArrayList<>();
            JsonElement seeded = seed.get(name);
            if (seeded != null && seeded.isJsonArray()) {
                for (JsonElement element : seeded.getAsJsonArray()) {
                    table.add(copy(element.getAsJsonObject()));
                }
            }
            tables.put(name, table);
        }
        return table;
    }

    /** First entry of the table whose field has the value, or null. */
    public JsonObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject entry : table(table)) {
            if (value.equals(text(entry, field))) {
                return entry;
            }
        }
        return null;
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Random lower-case hex text of the given number of bytes. */
    public String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Opens a new session for the user; the user's previous session ends. */
    public String newSession(JsonObject user) {
        String old = text(user, "sskey");
        if (old != null) {
            sessions.remove(old);
        }
        String sskey = randomHex(16);
        user.addProperty("sskey", sskey);
        sessions.put(sskey, text(user, "uid"));
        return sskey;
    }

    /** Ends the session of the sskey (nothing when there is none). */
    public void endSession(String sskey) {
        if (sskey != null) {
            sessions.remove(sskey);
        }
    }

    /** The user whose session the sskey is, or null. */
    public JsonObject sessionUser(String sskey) {
        String uid = sskey == null ? null : sessions.get(sskey);
        return uid == null ? null : find("users", "uid", uid);
    }

    /** Issues a new 6-digit code to the mobile number (replacing a pending one). */
    public String issueSmsCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject entry = new JsonObject();
        entry.addProperty("code", code);
        entry.addProperty("type", type);
        smsCodes.put(mobile, entry);
        return code;
    }

    public String smsCode(String mobile) {
        JsonObject entry = smsCodes.get(mobile);
        return entry == null ? null : text(entry, "code");
    }

    /** Whether code is the pending code of the mobile number (and of that type, when type is given). */
    public boolean checkSmsCode(String mobile, String code, String type) {
        JsonObject entry = smsCodes.get(mobile);
        return entry != null && code != null && code.equals(text(entry, "code"))
                && (type == null || type.equals(text(entry, "type")));
    }

    /** Ends the pending code of the mobile number once it has been used. */
    public void useSmsCode(String mobile) {
        smsCodes.remove(mobile);
    }

    /** One page (1-based) of entries as the app's lists read it: {list, next, totalElements}. */
    public static JsonObject page(List<JsonObject> entries, int page, int size) {
        page = Math.max(page, 1);
        size = Math.max(size, 1);
        long from = (long) (page - 1) * size;
        JsonArray list = new JsonArray();
        for (long i = from; i < entries.size() && i < from + size; i++) {
            list.add(entries.get((int) i));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("next", from + size < entries.size() ? 1 : 0);
        result.addProperty("totalElements", entries.size());
        return result;
    }

    /** A copy of the object that shares nothing with it. */
    public static JsonObject copy(JsonObject object) {
        return new JsonParser().parse(object.toString()).getAsJsonObject();
    }


    /**
     * Ids from the forms the app sends: a JSON array (["a","b"]), a Java list's text ([a, b]) or a
     * comma list ("a,b,"); empty entries and "null" are left out, each id once.
     */
    public static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null) {
            return ids;
        }
        for (String part : text.replace("[", "").replace("]", "").split(",")) {
            String id = part.trim().replace("\"", "");
            if (!id.isEmpty() && !"null".equals(id) && !ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The field's array of ids as texts (empty when absent). */
    public static List<String> ids(JsonObject object, String field) {
        List<String> ids = new ArrayList<>();
        JsonElement value = object.get(field);
        if (value != null && value.isJsonArray()) {
            for (JsonElement id : value.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        }
        return ids;
    }
    /** The field as text, or null when absent or JSON null. */
    public static String text(JsonObject object, String field) {
        JsonElement value = object.get(field);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }
}
