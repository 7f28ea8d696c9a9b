/*
 * Stand-in for the app's HTTP backend (not available): the account endpoints (log in, register,
 * SMS codes, reset password, profile), from the app's DoctorApiImpl2 and the screens that call it.
 *
 * - sms/validate (mobile, type): issues a 6-digit code, prints it to the log and keeps it for
 *   BackendServer.smsCode(mobile) and GET debug/sms?mobile=. Type 1 (register) needs an
 *   unregistered number, types 3/4 (find / modify password) a registered one.
 * - sms/verify (mobile, verifycode, type): checks the pending code without using it up.
 * - user/login, user/regist, user/pwdEdit: one form field data = Base64 of the DES-encrypted JSON
 *   {mobile, verifycode, pwd[, type]} (DES/ECB/PKCS5Padding with the key of the app's
 *   common/util/DesUtil). pwd is the hash the app computes; it is stored and compared as sent.
 *   Login type "2" logs in with the SMS code, anything else with the password. Login and register
 *   open a session and answer the user with sskey and impwd.
 * - user/edit (profile fields): changes the session user's profile; orgName / titleName follow
 *   orgId / titleId from the seeded organizations / titles; the account becomes activated
 *   (activate 1) once name, hospital, department and title are all set.
 * - user/getInfo (searchId): a user's profile; inviteUrl is the text of its QR card
 *   (HomeEndpoints.cardText).
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountEndpoints {

    /** The key of the app's common/util/DesUtil (mEncryptKey). */
    private static final String DES_KEY = "changeme";

    /** Profile fields the user may change through user/edit. */
    private static final String[] EDITABLE = {
            "name", "nickName", "avatar", "gender", "age", "desc", "orgId", "orgName", "department",
            "departmentId", "departmentName", "deptPhone", "titleId", "titleName", "adept",
            "introduction", "education", "honor", "achievement"
    };

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("sms/validate", AccountEndpoints::smsValidate);
        server.route("sms/verify", AccountEndpoints::smsVerify);
        server.route("debug/sms", AccountEndpoints::debugSms);
        server.route("user/login", AccountEndpoints::login);
        server.route("user/regist", AccountEndpoints::regist);
        server.route("user/pwdEdit", AccountEndpoints::pwdEdit);
        server.route("user/edit", AccountEndpoints::edit);
        server.route("user/getInfo", AccountEndpoints::getInfo);
    }

    static Object smsValidate(BackendServer.Request request) {
        String mobile = mobile(request.param("mobile"));
        String type = request.param("type");
        boolean registered = request.store.find("users", "phone", mobile) != null;
        if ("1".equals(type) && registered) {
            throw BackendServer.ApiException.refuse("该手机号已注册");
        }
        if (("3".equals(type) || "4".equals(type)) && !registered) {
            throw BackendServer.ApiException.refuse("该手机号未注册");
        }
        String code = request.store.issueSmsCode(mobile, type);
        BackendServer.log("sms code for " + mobile + " (type " + type + "): " + code);
        return null;
    }

    static Object smsVerify(BackendServer.Request request) {
        String mobile = mobile(request.param("mobile"));
        if (!request.store.checkSmsCode(mobile, request.param("verifycode"), request.param("type"))) {
            throw BackendServer.ApiException.refuse("验证码错误");
        }
        return null;
    }

    /** Debug: the pending SMS code of a mobile number. */
    static Object debugSms(BackendServer.Request request) {
        String mobile = request.required("mobile", "手机号不能为空");
        JsonObject result = new JsonObject();
        result.addProperty("mobile", mobile);
        result.addProperty("code", request.store.smsCode(mobile));
        return result;
    }

    static Object login(BackendServer.Request request) {
        JsonObject body = decrypt(request);
        String mobile = mobile(Store.text(body, "mobile"));
        JsonObject user = request.store.find("users", "phone", mobile);
        if (user == null) {
            throw BackendServer.ApiException.refuse("该手机号未注册");
        }
        if ("2".equals(Store.text(body, "type"))) {
            useCode(request.store, mobile, Store.text(body, "verifycode"));
        } else {
            String pwd = Store.text(body, "pwd");
            if (pwd == null || pwd.isEmpty()) {
                throw BackendServer.ApiException.refuse("密码不能为空");
            }
            if (!pwd.equals(Store.text(user, "pwd"))) {
                throw BackendServer.ApiException.refuse("密码错误");
            }
        }
        request.store.newSession(user);
        return sessionView(user);
    }

    static Object regist(BackendServer.Request request) {
        JsonObject body = decrypt(request);
        String mobile = mobile(Store.text(body, "mobile"));
        if (request.store.find("users", "phone", mobile) != null) {
            throw BackendServer.ApiException.refuse("该手机号已注册");
        }
        String pwd = password(body);
        useCode(request.store, mobile, Store.text(body, "verifycode"));
        JsonObject user = new JsonObject();
        user.addProperty("uid", request.store.newId());
        user.addProperty("phone", mobile);
        user.addProperty("pwd", pwd);
        user.addProperty("impwd", request.store.randomHex(8));
        user.addProperty("activate", 0);
        user.addProperty("roleId", 2000);
        user.addProperty("drCertifyStatus", "UNCERTIFIED");
        request.store.table("users").add(user);
        request.store.newSession(user);
        return sessionView(user);
    }

    static Object pwdEdit(BackendServer.Request request) {
        JsonObject body = decrypt(request);
        String mobile = mobile(Store.text(body, "mobile"));
        JsonObject user = request.store.find("users", "phone", mobile);
        if (user == null) {
            throw BackendServer.ApiException.refuse("该手机号未注册");
        }
        String pwd = password(body);
        useCode(request.store, mobile, Store.text(body, "verifycode"));
        user.addProperty("pwd", pwd);
        return view(user);
    }

    static Object edit(BackendServer.Request request) {
        JsonObject user = request.user();
        for (String field : EDITABLE) {
            String value = request.param(field);
            if (value != null) {
                user.add(field, jsonValue(value));
            }
        }
        if (request.param("orgId") != null && request.param("orgName") == null) {
            JsonObject org = request.store.find("organizations", "id", request.param("orgId"));
            if (org != null) {
                user.addProperty("orgName", Store.text(org, "name"));
            }
        }
        if (request.param("titleId") != null && request.param("titleName") == null) {
            JsonObject title = request.store.find("titles", "id", request.param("titleId"));
            if (title != null) {
                user.addProperty("titleName", Store.text(title, "name"));
            }
        }
        if (filled(user, "name") && filled(user, "orgName") && filled(user, "department")
                && filled(user, "titleName")) {
            user.addProperty("activate", 1);
        }
        return view(user);
    }

    static Object getInfo(BackendServer.Request request) {
        JsonObject me = request.user();
        String searchId = request.param("searchId");
        JsonObject user = searchId == null || searchId.isEmpty()
                ? me : request.store.find("users", "uid", searchId);
        if (user == null) {
            throw BackendServer.ApiException.refuse("用户不存在");
        }
        return FriendEndpoints.withRelation(request.store, me, view(user));
    }

    /** A user as others may see it: without password hash and session secrets; id is the uid too. */
    static JsonObject view(JsonObject user) {
        JsonObject view = Store.copy(user);
        view.addProperty("id", Store.text(user, "uid"));
        view.remove("pwd");
        view.remove("sskey");
        view.remove("impwd");
        view.addProperty("inviteUrl", HomeEndpoints.cardText(Store.text(user, "uid")));
        return view;
    }

    /** The logged-in user's own record: with sskey and impwd, without the password hash; id is the uid too. */
    private static JsonObject sessionView(JsonObject user) {
        JsonObject view = Store.copy(user);
        view.addProperty("id", Store.text(user, "uid"));
        view.remove("pwd");
        return view;
    }

    private static String mobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            throw BackendServer.ApiException.refuse("手机号不能为空");
        }
        if (!mobile.matches("1\\d{10}")) {
            throw BackendServer.ApiException.refuse("手机号码格式不对");
        }
        return mobile;
    }

    private static String password(JsonObject body) {
        String pwd = Store.text(body, "pwd");
        if (pwd == null || pwd.isEmpty()) {
            throw BackendServer.ApiException.refuse("密码不能为空");
        }
        return pwd;
    }

    private static void useCode(Store store, String mobile, String code) {
        if (code == null || code.isEmpty()) {
            throw BackendServer.ApiException.refuse("验证码不能为空");
        }
        if (!store.checkSmsCode(mobile, code, null)) {
            throw BackendServer.ApiException.refuse("验证码错误");
        }
        store.useSmsCode(mobile);
    }

    private static boolean filled(JsonObject user, String field) {
        String value = Store.text(user, field);
        return value != null && !value.isEmpty();
    }

    /**
     * A form value as stored: JSON arrays and objects (the app sends nested values as JSON text)
     * parsed, the rest as text.
     */
    private static JsonElement jsonValue(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("[") || trimmed.startsWith("{")) {
            try {
                return new JsonParser().parse(trimmed);
            } catch (RuntimeException e) {
                // not JSON: kept as text
            }
        }
        return new JsonPrimitive(value);
    }

    /**
     * The JSON object in the form field data (Base64 of DES/ECB/PKCS5Padding, as DesUtil.encryptDES).
     */
    private static JsonObject decrypt(BackendServer.Request request) {
        String data = request.required("data", "请求数据无效");
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(data));
            return new JsonParser().parse(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw BackendServer.ApiException.refuse("请求数据无效");
        }
    }
}
