/*
 * Stand-in for the app's HTTP backend (not available): the endpoints of the "me" tab (doctor
 * certification, reference lists, the doctor's services, income and bank cards, orders, the
 * questionnaire and patient-education libraries, feedback), from the app's DoctorApiImpl /
 * DoctorApiImpl2 and the screens that call them. The session doctor is request.user().
 *
 * - user/doctorCertify (imgUrl = JSON array of uploaded URLs; phone; or the profile fields of
 *   CERTIFY_FIELDS): a certification request. It needs at least one image. An uncertified or
 *   rejected doctor's profile takes the fields and the images (fileList) and the certification
 *   becomes CERTIFYING; nobody reviews it here, so it stays pending. A certified doctor's request
 *   is an update of the certified data: it is kept in "certifyUpdates" {uid, fields, fileList}
 *   with isUpdateAudit 1 (under review) and the profile is unchanged. A request while one is
 *   under review is refused. Answers the doctor's profile.
 * - user/doctorCertify/detail: the profile with the data of a pending update laid over it.
 * - user/canonicalCertify: applies for the authority certification (canonicalStatus CERTIFYING);
 *   only a certified doctor may; answers the status.
 * - data/title, data/tumour, data/area, data/options (type: 1 MDT prices, 2 consultation prices,
 *   3 free days): the operator's lists "titles", "tumours", "areas" (provinces with their cities
 *   as children) and "serviceOptions" {type, title, value}, as {list}.
 * - business/stateConfig (businessId, openFlat 0/1), business/priceConfig (businessId, price),
 *   business/freeDaysConfig (businessId, days): change one of the doctor's services in
 *   "personalServers" (HomeEndpoints lists them) and answer it.
 * - bill/list (page): the doctor's bills {title, amount, lastUpdateTime, status, type} in "bills"
 *   (type 0 a withdrawal with status 0 pending / 1 refused / 2 paid, type 1 an income), newest
 *   first. bill/cashApply (bankAccountId, amount): a withdrawal from one of the doctor's cards,
 *   at most the balance kept on the user; the balance goes down at once, a pending bill is added
 *   and the profile (with the new balance) is answered.
 * - bankAccount/list, bankAccount/add (name, bank, account: 16 to 19 digits, not already bound),
 *   bankAccount/delete (accountId of one of the doctor's cards): the "bankAccounts" {id, uid,
 *   name, bank, account}.
 * - order/list (page): the doctor's orders {patiendName, amount, createTime, status} in "orders".
 * - questionNaire/systemList, patientEdu/systemList (page, keyword part of the name): the
 *   operator's "questionnaires" / "patientEdus" {id, name, description}; questionNaire/userList,
 *   patientEdu/userList (page): those the doctor added ("myQuestionnaires" / "myPatientEdus"
 *   {uid, templateId, createTime}), newest first; questionNaire/add, patientEdu/add (templateId):
 *   adds one, refused when unknown or already added.
 * - questionNaire/send (naireId, patientId): sends one of the operator's questionnaires to one of
 *   the doctor's patients (PatientEndpoints' "doctorPatients"), kept in "questionnaireSends" {id,
 *   doctorId, patientId, naireId, createTime, answers} and shown in the patient's timeline
 *   (PatientEndpoints' "patientEvents": recordType 5, type 3, bizId = the send); answers the
 *   questionnaire as the share dialog reads it, with bizId = the send (the id of its feedback page).
 * - user/suggest (content, contact, type): keeps the feedback in "suggestions".
 * Lists are paged by PAGE_SIZE.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MeEndpoints {

    static final int PAGE_SIZE = 10;

    /** Profile fields a certification request may carry. */
    private static final String[] CERTIFY_FIELDS = {
            "name", "avatar", "orgId", "orgName", "department", "deptPhone", "titleId", "titleName",
            "adept", "introduction"
    };

    private MeEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("user/doctorCertify", MeEndpoints::doctorCertify);
        server.route("user/doctorCertify/detail", MeEndpoints::certifyDetail);
        server.route("user/canonicalCertify", MeEndpoints::canonicalCertify);
        server.route("data/title", request -> list(request.store.table("titles")));
        server.route("data/tumour", request -> list(request.store.table("tumours")));
        server.route("data/area", request -> list(request.store.table("areas")));
        server.route("data/options", MeEndpoints::options);
        server.route("business/stateConfig", MeEndpoints::stateConfig);
        server.route("business/priceConfig", MeEndpoints::priceConfig);
        server.route("business/freeDaysConfig", MeEndpoints::freeDaysConfig);
        server.route("bill/list", MeEndpoints::billList);
        server.route("bill/cashApply", MeEndpoints::cashApply);
        server.route("bankAccount/list", MeEndpoints::bankList);
        server.route("bankAccount/add", MeEndpoints::bankAdd);
        server.route("bankAccount/delete", MeEndpoints::bankDelete);
        server.route("order/list", request -> page(request, mine(request, "orders", "doctorId")));
        server.route("questionNaire/systemList", request -> systemList(request, "questionnaires"));
        server.route("patientEdu/systemList", request -> systemList(request, "patientEdus"));
        server.route("questionNaire/userList", request -> userList(request, "questionnaires", "myQuestionnaires"));
        server.route("patientEdu/userList", request -> userList(request, "patientEdus", "myPatientEdus"));
        server.route("questionNaire/add", request -> addToMine(request, "questionnaires", "myQuestionnaires"));
        server.route("patientEdu/add", request -> addToMine(request, "patientEdus", "myPatientEdus"));
        server.route("questionNaire/send", MeEndpoints::sendQuestionnaire);
        server.route("user/suggest", MeEndpoints::suggest);
    }

    static Object doctorCertify(BackendServer.Request request) {
        JsonObject user = request.user();
        String uid = Store.text(user, "uid");
        JsonArray files = new JsonArray();
        try {
            for (JsonElement url : new JsonParser().parse(request.required("imgUrl", "请上传资质证书图片")).getAsJsonArray()) {
                JsonObject file = new JsonObject();
                file.addProperty("url", url.getAsString());
                file.addProperty("type", "IMAGE");
                files.add(file);
            }
        } catch (RuntimeException e) {
            throw BackendServer.ApiException.refuse("请上传资质证书图片");
        }
        if (files.size() == 0) {
            throw BackendServer.ApiException.refuse("请上传资质证书图片");
        }
        String status = Store.text(user, "drCertifyStatus");
        if ("CERTIFYING".equals(status) || "1".equals(Store.text(user, "isUpdateAudit"))) {
            throw BackendServer.ApiException.refuse("资料审核中，请勿重复提交");
        }
        if ("CERTIFIED".equals(status)) {
            JsonObject update = new JsonObject();
            update.addProperty("uid", uid);
            copyFields(request, update);
            update.add("fileList", files);
            request.store.table("certifyUpdates").removeIf(entry -> uid.equals(Store.text(entry, "uid")));
            request.store.table("certifyUpdates").add(update);
            user.addProperty("isUpdateAudit", 1);
        } else {
            copyFields(request, user);
            user.add("fileList", files);
            if (request.param("phone") != null) {
                user.addProperty("certifyPhone", request.param("phone"));
            }
            user.addProperty("drCertifyStatus", "CERTIFYING");
            user.remove("authRemark");
        }
        return AccountEndpoints.view(user);
    }

    static Object certifyDetail(BackendServer.Request request) {
        JsonObject user = request.user();
        JsonObject detail = AccountEndpoints.view(user);
        JsonObject update = request.store.find("certifyUpdates", "uid", Store.text(user, "uid"));
        if (update != null) {
            for (Map.Entry<String, JsonElement> field : update.entrySet()) {
                if (!"uid".equals(field.getKey())) {
                    detail.add(field.getKey(), field.getValue());
                }
            }
        }
        return detail;
    }

    static Object canonicalCertify(BackendServer.Request request) {
        JsonObject user = request.user();
        if (!"CERTIFIED".equals(Store.text(user, "drCertifyStatus"))) {
            throw BackendServer.ApiException.refuse("请先完成医生认证");
        }
        if (!"CERTIFIED".equals(Store.text(user, "canonicalStatus"))) {
            user.addProperty("canonicalStatus", "CERTIFYING");
        }
        return Store.text(user, "canonicalStatus");
    }

    static Object options(BackendServer.Request request) {
        String type = request.required("type", "参数错误");
        List<JsonObject> options = new ArrayList<>();
        for (JsonObject option : request.store.table("serviceOptions")) {
            if (type.equals(Store.text(option, "type"))) {
                options.add(option);
            }
        }
        return list(options);
    }

    static Object stateConfig(BackendServer.Request request) {
        JsonObject server = service(request);
        int openFlat = number(request, "openFlat", 0, 1);
        server.addProperty("openFlat", openFlat);
        return server;
    }

    static Object priceConfig(BackendServer.Request request) {
        JsonObject server = service(request);
        server.addProperty("price", number(request, "price", 0, 99999));
        return server;
    }

    static Object freeDaysConfig(BackendServer.Request request) {
        JsonObject server = service(request);
        server.addProperty("freeDays", number(request, "days", 0, 365));
        return server;
    }

    static Object billList(BackendServer.Request request) {
        List<JsonObject> bills = mine(request, "bills", "uid");
        bills.sort((a, b) -> Long.compare(b.get("lastUpdateTime").getAsLong(), a.get("lastUpdateTime").getAsLong()));
        return page(request, bills);
    }

    static Object cashApply(BackendServer.Request request) {
        JsonObject user = request.user();
        JsonObject card = card(request, request.param("bankAccountId"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(request.required("amount", "请输入提现金额").trim());
        } catch (NumberFormatException e) {
            throw BackendServer.ApiException.refuse("提现金额不正确");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            throw BackendServer.ApiException.refuse("提现金额不正确");
        }
        BigDecimal balance = user.has("balance") ? user.get("balance").getAsBigDecimal() : BigDecimal.ZERO;
        if (amount.compareTo(balance) > 0) {
            throw BackendServer.ApiException.refuse("余额不足");
        }
        user.addProperty("balance", balance.subtract(amount));
        JsonObject bill = new JsonObject();
        bill.addProperty("id", request.store.newId());
        bill.addProperty("uid", Store.text(user, "uid"));
        bill.addProperty("title", "提现到" + Store.text(card, "bank"));
        bill.addProperty("amount", amount.setScale(2, RoundingMode.UNNECESSARY).toPlainString());
        bill.addProperty("lastUpdateTime", System.currentTimeMillis());
        bill.addProperty("status", 0);
        bill.addProperty("type", 0);
        request.store.table("bills").add(bill);
        return AccountEndpoints.view(user);
    }

    static Object bankList(BackendServer.Request request) {
        return list(mine(request, "bankAccounts", "uid"));
    }

    static Object bankAdd(BackendServer.Request request) {
        String name = request.required("name", "请填写完整的信息").trim();
        String bank = request.required("bank", "请填写完整的信息").trim();
        String account = request.required("account", "请填写完整的信息").replace(" ", "");
        if (!account.matches("\\d{16,19}")) {
            throw BackendServer.ApiException.refuse("银行卡号不正确");
        }
        List<JsonObject> cards = mine(request, "bankAccounts", "uid");
        for (JsonObject card : cards) {
            if (account.equals(Store.text(card, "account"))) {
                throw BackendServer.ApiException.refuse("该银行卡已绑定");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", request.store.newId());
        card.addProperty("uid", Store.text(request.user(), "uid"));
        card.addProperty("name", name);
        card.addProperty("bank", bank);
        card.addProperty("account", account);
        request.store.table("bankAccounts").add(card);
        return card;
    }

    static Object bankDelete(BackendServer.Request request) {
        JsonObject card = card(request, request.param("accountId"));
        request.store.table("bankAccounts").remove(card);
        return null;
    }

    static Object systemList(BackendServer.Request request, String table) {
        String keyword = request.param("keyword");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : request.store.table(table)) {
            String name = Store.text(item, "name");
            if (keyword == null || keyword.isEmpty() || (name != null && name.contains(keyword))) {
                items.add(item);
            }
        }
        return page(request, items);
    }

    static Object userList(BackendServer.Request request, String table, String mineTable) {
        List<JsonObject> added = mine(request, mineTable, "uid");
        added.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject entry : added) {
            JsonObject item = request.store.find(table, "id", Store.text(entry, "templateId"));
            if (item != null) {
                items.add(item);
            }
        }
        return page(request, items);
    }

    static Object addToMine(BackendServer.Request request, String table, String mineTable) {
        String templateId = request.required("templateId", "参数错误");
        if (request.store.find(table, "id", templateId) == null) {
            throw BackendServer.ApiException.refuse("模板不存在");
        }
        for (JsonObject entry : mine(request, mineTable, "uid")) {
            if (templateId.equals(Store.text(entry, "templateId"))) {
                throw BackendServer.ApiException.refuse("已添加过该模板");
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", Store.text(request.user(), "uid"));
        entry.addProperty("templateId", templateId);
        entry.addProperty("createTime", System.currentTimeMillis());
        request.store.table(mineTable).add(entry);
        return null;
    }

    static Object sendQuestionnaire(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject naire = request.store.find("questionnaires", "id", request.param("naireId"));
        if (naire == null) {
            throw BackendServer.ApiException.refuse("问卷不存在");
        }
        String patientId = request.param("patientId");
        PatientEndpoints.mine(request.store, uid, patientId);
        JsonObject send = new JsonObject();
        send.addProperty("id", request.store.newId());
        send.addProperty("doctorId", uid);
        send.addProperty("patientId", patientId);
        send.addProperty("naireId", Store.text(naire, "id"));
        send.addProperty("createTime", System.currentTimeMillis());
        request.store.table("questionnaireSends").add(send);
        JsonObject event = new JsonObject();
        event.addProperty("id", request.store.newId());
        event.addProperty("patientId", patientId);
        event.addProperty("recordType", 5);
        event.addProperty("type", 3);
        event.addProperty("title", Store.text(naire, "name"));
        event.add("createTime", send.get("createTime"));
        event.addProperty("bizId", Store.text(send, "id"));
        event.add("questionnaire", Store.copy(naire));
        request.store.table("patientEvents").add(event);
        JsonObject info = Store.copy(naire);
        info.addProperty("title", Store.text(naire, "name"));
        info.addProperty("bizId", Store.text(send, "id"));
        return info;
    }

    static Object suggest(BackendServer.Request request) {
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("id", request.store.newId());
        suggestion.addProperty("uid", Store.text(request.user(), "uid"));
        suggestion.addProperty("content", request.required("content", "请输入你的宝贵意见"));
        suggestion.addProperty("contact", request.param("contact"));
        suggestion.addProperty("type", request.param("type"));
        suggestion.addProperty("createTime", System.currentTimeMillis());
        request.store.table("suggestions").add(suggestion);
        return null;
    }

    /** The session doctor's service with the request's businessId. */
    private static JsonObject service(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String businessId = request.param("businessId");
        for (JsonObject server : request.store.table("personalServers")) {
            if (uid.equals(Store.text(server, "doctorId")) && businessId != null
                    && businessId.equals(Store.text(server, "businessId"))) {
                return server;
            }
        }
        throw BackendServer.ApiException.refuse("服务不存在");
    }

    /** One of the session doctor's bank cards. */
    private static JsonObject card(BackendServer.Request request, String id) {
        JsonObject card = request.store.find("bankAccounts", "id", id);
        if (card == null || !Store.text(request.user(), "uid").equals(Store.text(card, "uid"))) {
            throw BackendServer.ApiException.refuse("银行卡不存在");
        }
        return card;
    }

    /** The entries of the table whose field is the session doctor's uid. */
    private static List<JsonObject> mine(BackendServer.Request request, String table, String field) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : request.store.table(table)) {
            if (uid.equals(Store.text(entry, field))) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private static void copyFields(BackendServer.Request request, JsonObject into) {
        for (String field : CERTIFY_FIELDS) {
            String value = request.param(field);
            if (value != null) {
                into.addProperty(field, value);
            }
        }
    }

    /** An integer parameter within [min, max]; refused otherwise. */
    private static int number(BackendServer.Request request, String name, int min, int max) {
        try {
            int value = Integer.parseInt(request.required(name, "参数错误").trim());
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw BackendServer.ApiException.refuse("设置的数值不正确");
    }

    private static JsonObject page(BackendServer.Request request, List<JsonObject> entries) {
        return Store.page(entries, request.intParam("page", 1), PAGE_SIZE);
    }

    private static JsonObject list(List<JsonObject> entries) {
        JsonArray list = new JsonArray();
        for (JsonObject entry : entries) {
            list.add(entry);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }
}
