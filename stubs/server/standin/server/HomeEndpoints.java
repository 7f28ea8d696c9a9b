/*
 * Stand-in for the app's HTTP backend (not available): the main page's endpoints (home page, to-dos,
 * the doctor's services, scanning QR codes, authorising a PC login, logging out),
 * from the app's DoctorApiImpl / DoctorApiImpl2 and the screens that call them.
 *
 * - home (page): the session doctor's home page: the operator's banners, todoCount, icons (the event
 *   types of the to-dos, newest first, each once) and one page (HOME_PAGE_SIZE) of the doctor's
 *   to-dos, newest first.
 * - todo/list (page, size): a page of the same to-dos.
 * - todo/delete (id): removes one of the session doctor's to-dos (from both lists).
 *   The to-dos are the table "todos": {id, doctorId, eventType, bizId, title, name, desc, url,
 *   createTime, patient}; the table "banners" holds the operator's banners.
 * - business/personalList: the session doctor's services (table "personalServers", by doctorId).
 *   (The rows of "personalServers" are seeded and changed by MeEndpoints.)
 * - qrcode/scan (code): what another QR text stands for. A doctor's card (cardText(uid), the
 *   inviteUrl of a user) gives {type 1, kv {searchId}}; other texts are refused.
 * - debug/pcQrCode: what the PC's login page would show: a new PC login QR text (table
 *   "pcLogins": {qrId, status WAITING / AUTHORIZED, uid}), in the form the app decodes itself:
 *   app/config's QRCODE_DOMAIN (CommonEndpoints' table "appConfig") + "?_type=2&qrId=...".
 * - user/loginPcByQrCode (the QR text's parameters: qrId): the session doctor authorises that
 *   waiting PC login.
 * - user/logout: ends the session.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeEndpoints {

    static final String CARD_PREFIX = "http://card.doctor.example/doctor/";
    static final int HOME_PAGE_SIZE = 10;

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("home", HomeEndpoints::home);
        server.route("todo/list", HomeEndpoints::todoList);
        server.route("todo/delete", HomeEndpoints::todoDelete);
        server.route("business/personalList", HomeEndpoints::personalList);
        server.route("qrcode/scan", HomeEndpoints::scan);
        server.route("debug/pcQrCode", HomeEndpoints::pcQrCode);
        server.route("user/loginPcByQrCode", HomeEndpoints::loginPcByQrCode);
        server.route("user/logout", HomeEndpoints::logout);
    }

    /** The text of a doctor's QR card. */
    static String cardText(String uid) {
        return CARD_PREFIX + uid;
    }

    static Object home(BackendServer.Request request) {
        List<JsonObject> todos = todos(request);
        JsonObject result = Store.page(todos, request.intParam("page", 1), HOME_PAGE_SIZE);
        result.addProperty("todoCount", todos.size());
        JsonArray icons = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject todo : todos) {
            String type = Store.text(todo, "eventType");
            if (type != null && !seen.contains(type)) {
                seen.add(type);
                icons.add(type);
            }
        }
        result.add("icons", icons);
        JsonArray banners = new JsonArray();
        for (JsonObject banner : request.store.table("banners")) {
            banners.add(banner);
        }
        result.add("banners", banners);
        return result;
    }

    static Object todoList(BackendServer.Request request) {
        return Store.page(todos(request), request.intParam("page", 1), request.intParam("size", 20));
    }

    static Object todoDelete(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject todo = request.store.find("todos", "id", request.required("id", "待办不存在"));
        if (todo == null || !uid.equals(Store.text(todo, "doctorId"))) {
            throw BackendServer.ApiException.refuse("待办不存在");
        }
        request.store.table("todos").remove(todo);
        return null;
    }

    /** The session doctor's to-dos, newest first. */
    private static List<JsonObject> todos(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> todos = new ArrayList<>();
        for (JsonObject todo : request.store.table("todos")) {
            if (uid.equals(Store.text(todo, "doctorId"))) {
                todos.add(todo);
            }
        }
        todos.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return todos;
    }

    static Object personalList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> servers = new ArrayList<>();
        for (JsonObject server : request.store.table("personalServers")) {
            if (uid.equals(Store.text(server, "doctorId"))) {
                servers.add(server);
            }
        }
        return Store.page(servers, 1, Math.max(servers.size(), 1));
    }

    static Object scan(BackendServer.Request request) {
        request.user();
        String code = request.required("code", "没有找到结果");
        if (code.startsWith(CARD_PREFIX)) {
            JsonObject doctor = request.store.find("users", "uid", code.substring(CARD_PREFIX.length()));
            if (doctor != null) {
                JsonObject kv = new JsonObject();
                kv.addProperty("searchId", Store.text(doctor, "uid"));
                JsonObject result = new JsonObject();
                result.addProperty("type", 1);
                result.add("kv", kv);
                return result;
            }
        }
        throw BackendServer.ApiException.refuse("没有找到结果");
    }

    static Object pcQrCode(BackendServer.Request request) {
        JsonObject login = new JsonObject();
        login.addProperty("qrId", request.store.randomHex(8));
        login.addProperty("status", "WAITING");
        request.store.table("pcLogins").add(login);
        JsonObject result = Store.copy(login);
        List<JsonObject> config = request.store.table("appConfig");
        String domain = config.isEmpty() ? null : Store.text(config.get(0), "QRCODE_DOMAIN");
        result.addProperty("text", domain + "?_type=2&qrId=" + Store.text(login, "qrId"));
        return result;
    }

    static Object loginPcByQrCode(BackendServer.Request request) {
        JsonObject user = request.user();
        JsonObject login = request.store.find("pcLogins", "qrId", request.param("qrId"));
        if (login == null || !"WAITING".equals(Store.text(login, "status"))) {
            throw BackendServer.ApiException.refuse("二维码已失效，请刷新后重新扫描");
        }
        login.addProperty("status", "AUTHORIZED");
        login.addProperty("uid", Store.text(user, "uid"));
        return null;
    }

    static Object logout(BackendServer.Request request) {
        request.user();
        request.store.endSession(request.param("_sskey"));
        return null;
    }
}
