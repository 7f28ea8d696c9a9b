/*
 * Stand-in for the app's HTTP backend (not available): the MDT (multidisciplinary consultation)
 * endpoints, written from their callers in the app (DoctorApiImpl, DoctorApiImpl2 and ui/mdt).
 *
 * Data (tables of the Store; seed in seed-mdt.json):
 * - "mdts": one MDT team each: id, name, patient {uid, name, gender, age, phone, avatar}, leaderId,
 *   actorIds (the members' uids, leader included), creatorId, description (the case as note blocks:
 *   type 0 text / 1 image / 2 voice, txt, url, width, height, duration), chatGroup, status,
 *   message (its latest event, shown in the list), createTime, lastUpdateTime (epoch ms).
 *   status 4 is running; 5 is closed, once the leader's conclusion is in (the list shows 4 as
 *   进行中 and any other value as 已完成).
 * - "drAdvices": the advices of drAdvice/add: bizId (an MDT's id, or another business's, such as a
 *   consultation), drId, diagnosis, suggestion, sign, hospitalizePlan, extrainfo, createTime.
 * - "chatGroups" (FriendEndpoints' table): each MDT opens one, type 12, its members the team's.
 * - "mdtApplies": patients' MDT applications of the older flow (mdt/info, mdt/chooseActor,
 *   mdt/addOrder): id, patient, disease, diseaseId, description, appeal, fileList, and once ordered
 *   actorIds, isfree, orderStatus.
 * - doctors are the "users" with roleId >= 2100 (certified), with tumourIds (the "tumours" they
 *   treat); "personalServers" {doctorId, businessId (2000 MDT), openFlat, price} their services;
 *   "organizations" {id, name, areaId}, "areas" (provinces with their cities as children) and
 *   "appConfig" (QRCODE_DOMAIN) are reference lists.
 *
 * Rules: an expert (a member other than the leader) may give one advice while the MDT runs; the
 * leader may give the conclusion only once every expert has, and it closes the MDT. showAdd (1 =
 * the add-advice button) follows from that for the asking doctor.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class MdtEndpoints {

    static final int STATUS_RUNNING = 4;
    static final int STATUS_CLOSED = 5;
    /** Doctors: roleId from this value up (CaptureActivity's test for a certified doctor). */
    static final int ROLE_DOCTOR = 2100;
    /** The MDT business of personalServers (a doctor's fee and whether the service is offered). */
    static final int BUSINESS_MDT = 2000;

    private MdtEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("mdt/listMdt", MdtEndpoints::listMdt);
        server.route("mdt/createMdt", MdtEndpoints::createMdt);
        server.route("mdt/getMdtDetail", MdtEndpoints::getMdtDetail);
        server.route("mdt/listActor", MdtEndpoints::listActor);
        server.route("mdt/addActor", MdtEndpoints::addActor);
        server.route("mdt/getInviteInfo", MdtEndpoints::getInviteInfo);
        server.route("drAdvice/add", MdtEndpoints::addAdvice);
        server.route("mdt/info", MdtEndpoints::info);
        server.route("mdt/chooseActor", MdtEndpoints::chooseActor);
        server.route("mdt/addOrder", MdtEndpoints::addOrder);
        server.route("business/supplyList", MdtEndpoints::supplyList);
        server.route("data/availableArea", MdtEndpoints::availableArea);
        server.route("data/organization", MdtEndpoints::organization);
        server.route("chatGroup/member/list", MdtEndpoints::groupMembers);
    }

    // ---------------------------------------------------------------- MDT teams

    /** GET mdt/listMdt?page: the MDTs the doctor is in, latest activity first, 10 a page. */
    static Object listMdt(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject mdt : request.store.table("mdts")) {
            if (Store.ids(mdt, "actorIds").contains(uid) || uid.equals(Store.text(mdt, "creatorId"))) {
                mine.add(mdt);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject mdt) -> mdt.get("lastUpdateTime").getAsLong()).reversed());
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject mdt : mine) {
            JsonObject task = new JsonObject();
            task.addProperty("id", Store.text(mdt, "id"));
            task.addProperty("bizId", Store.text(mdt, "id"));
            task.addProperty("type", 2);
            task.addProperty("status", mdt.get("status").getAsInt());
            task.addProperty("name", Store.text(mdt, "name"));
            task.addProperty("title", Store.text(mdt, "name"));
            task.addProperty("avatar", Store.text(mdt.getAsJsonObject("patient"), "avatar"));
            JsonObject leader = request.store.find("users", "uid", Store.text(mdt, "leaderId"));
            task.addProperty("leaderName", leader == null ? null : Store.text(leader, "name"));
            task.addProperty("message", Store.text(mdt, "message"));
            task.addProperty("createTime", Store.text(mdt, "createTime"));
            task.addProperty("lastUpdateTime", Store.text(mdt, "lastUpdateTime"));
            task.add("patient", mdt.get("patient"));
            tasks.add(task);
        }
        return Store.page(tasks, request.intParam("page", 1), 10);
    }

    /**
     * POST mdt/createMdt: patientId, name, gender, age (absent without a patient), description
     * (JSON note blocks), leaderId, actorIds ("[a, b]"). Answers the new MDT's detail.
     */
    static Object createMdt(BackendServer.Request request) {
        JsonObject me = request.user();
        String name = request.param("name");
        if (name == null || name.isEmpty() || "null".equals(name)) {
            throw BackendServer.ApiException.refuse("请选择患者");
        }
        JsonArray description = jsonArray(request.param("description"));
        if (description == null || description.size() == 0) {
            throw BackendServer.ApiException.refuse("请输入病情资料");
        }
        String leaderId = request.param("leaderId");
        Set<String> actors = new LinkedHashSet<>(Store.ids(request.param("actorIds")));
        if (leaderId == null || leaderId.isEmpty() || "null".equals(leaderId) || !actors.contains(leaderId)) {
            throw BackendServer.ApiException.refuse("请选择会诊组长");
        }
        for (String id : actors) {
            doctor(request.store, id);
        }

        JsonObject patient = new JsonObject();
        String patientId = request.param("patientId");
        JsonObject known = patientId == null ? null : request.store.find("patients", "uid", patientId);
        if (known != null) {
            patient = Store.copy(known);
        } else {
            patient.addProperty("uid", patientId);
        }
        patient.addProperty("name", name);
        patient.addProperty("gender", request.param("gender"));
        patient.addProperty("age", "null".equals(request.param("age")) ? null : request.param("age"));

        long now = System.currentTimeMillis();
        JsonObject mdt = new JsonObject();
        String id = request.store.newId();
        mdt.addProperty("id", id);
        mdt.addProperty("name", name + "的会诊");
        mdt.add("patient", patient);
        mdt.addProperty("leaderId", leaderId);
        mdt.add("actorIds", toArray(actors));
        mdt.addProperty("creatorId", Store.text(me, "uid"));
        mdt.add("description", description);
        mdt.addProperty("chatGroup", chatGroup(request.store, mdt));
        mdt.addProperty("status", STATUS_RUNNING);
        mdt.addProperty("message", Store.text(me, "name") + "发起了会诊");
        mdt.addProperty("createTime", now);
        mdt.addProperty("lastUpdateTime", now);
        request.store.table("mdts").add(mdt);
        return detail(request.store, mdt, Store.text(me, "uid"));
    }

    /** GET mdt/getMdtDetail?mdtId&type: the MDT as the asking doctor sees it. */
    static Object getMdtDetail(BackendServer.Request request) {
        JsonObject me = request.user();
        return detail(request.store, mdt(request.store, request.param("mdtId")), Store.text(me, "uid"));
    }

    /** GET mdt/listActor?mdtId: the team, leader first, and the MDT's avatar. */
    static Object listActor(BackendServer.Request request) {
        request.user();
        JsonObject mdt = mdt(request.store, request.param("mdtId"));
        String leaderId = Store.text(mdt, "leaderId");
        JsonArray list = new JsonArray();
        list.add(doctorView(doctor(request.store, leaderId)));
        for (String id : Store.ids(mdt, "actorIds")) {
            if (!id.equals(leaderId)) {
                list.add(doctorView(doctor(request.store, id)));
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("avatar", Store.text(mdt.getAsJsonObject("patient"), "avatar"));
        result.add("list", list);
        return result;
    }

    /** POST mdt/addActor: mdtId, actorIds (JSON array of uids). Members already in are skipped. */
    static Object addActor(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject mdt = mdt(request.store, request.param("mdtId"));
        List<String> added = Store.ids(request.param("actorIds"));
        if (added.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择医生");
        }
        Set<String> actors = new LinkedHashSet<>(Store.ids(mdt, "actorIds"));
        List<String> names = new ArrayList<>();
        for (String id : added) {
            JsonObject doctor = doctor(request.store, id);
            if (actors.add(id)) {
                names.add(Store.text(doctor, "name"));
            }
        }
        mdt.add("actorIds", toArray(actors));
        JsonObject group = request.store.find("chatGroups", "id", Store.text(mdt, "chatGroup"));
        if (group != null) {
            group.add("memberIds", toArray(actors));
        }
        if (!names.isEmpty()) {
            boolean self = added.size() == 1 && added.get(0).equals(Store.text(me, "uid"));
            event(mdt, self ? String.join("、", names) + "加入了会诊"
                    : Store.text(me, "name") + "邀请" + String.join("、", names) + "加入了会诊");
        }
        return null;
    }

    /** GET mdt/getInviteInfo?mdtId&inviterId: what an MDT's QR code invites to. */
    static Object getInviteInfo(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject mdt = mdt(request.store, request.param("mdtId"));
        JsonObject inviter = request.store.find("users", "uid", request.param("inviterId"));
        StringBuilder remark = new StringBuilder();
        for (JsonElement block : mdt.getAsJsonArray("description")) {
            String txt = Store.text(block.getAsJsonObject(), "txt");
            if (txt != null && !txt.isEmpty()) {
                remark.append(remark.length() == 0 ? "" : "\n").append(txt);
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.text(mdt, "id"));
        info.addProperty("name", Store.text(mdt, "name"));
        info.addProperty("avatar", Store.text(mdt.getAsJsonObject("patient"), "avatar"));
        info.addProperty("appRemark", remark.toString());
        info.addProperty("inviterName", inviter == null ? null : Store.text(inviter, "name"));
        info.addProperty("isMember", Store.ids(mdt, "actorIds").contains(Store.text(me, "uid")) ? 1 : 0);
        return info;
    }

    /**
     * POST drAdvice/add: uid, bizId, diagnosis, advice, sign, hospitalizePlan, extrainfo. For an
     * MDT, an expert's advice or the leader's conclusion (which closes it); for any other business
     * (a consultation) the advice is kept as given.
     */
    static Object addAdvice(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        String bizId = request.required("bizId", "缺少业务id");
        String suggestion = request.required("advice", "请输入您的意见");
        JsonObject mdt = request.store.find("mdts", "id", bizId);
        if (mdt != null) {
            if (!Store.ids(mdt, "actorIds").contains(uid)) {
                throw BackendServer.ApiException.refuse("您不是该会诊的成员");
            }
            if (mdt.get("status").getAsInt() != STATUS_RUNNING) {
                throw BackendServer.ApiException.refuse("会诊已结束");
            }
            request.required("diagnosis", "请输入病情诊断");
            request.required("sign", "请输入您的签名");
            boolean leader = uid.equals(Store.text(mdt, "leaderId"));
            if (leader && !expertsDone(request.store, mdt)) {
                throw BackendServer.ApiException.refuse("需团队所有成员提交诊断意见后才能总结MDT报告");
            }
            if (!leader && advice(request.store, bizId, uid) != null) {
                throw BackendServer.ApiException.refuse("您已提交过会诊意见");
            }
        }
        JsonObject advice = new JsonObject();
        advice.addProperty("id", request.store.newId());
        advice.addProperty("bizId", bizId);
        advice.addProperty("drId", uid);
        advice.addProperty("diagnosis", request.param("diagnosis"));
        advice.addProperty("suggestion", suggestion);
        advice.addProperty("sign", request.param("sign"));
        advice.addProperty("hospitalizePlan", request.param("hospitalizePlan"));
        advice.addProperty("extrainfo", request.param("extrainfo"));
        advice.addProperty("createTime", System.currentTimeMillis());
        request.store.table("drAdvices").add(advice);
        if (mdt != null) {
            if (uid.equals(Store.text(mdt, "leaderId"))) {
                mdt.addProperty("status", STATUS_CLOSED);
                event(mdt, Store.text(me, "name") + "提交了会诊报告，会诊结束");
            } else {
                event(mdt, Store.text(me, "name") + "提交了会诊意见");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- patients' applications (older flow)

    /** GET mdt/info?uid&bizId: a patient's MDT application. */
    static Object info(BackendServer.Request request) {
        request.user();
        return apply(request.store, request.param("bizId"));
    }

    /**
     * GET mdt/chooseActor?uid&bizId&page&size: the doctors to pick experts from (doctors other
     * than the asking one), the asking doctor as leader, and the tumour types.
     */
    static Object chooseActor(BackendServer.Request request) {
        JsonObject me = request.user();
        apply(request.store, request.param("bizId"));
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonObject user : request.store.table("users")) {
            if (isDoctor(user) && !Store.text(me, "uid").equals(Store.text(user, "uid"))) {
                doctors.add(priced(request.store, user, BUSINESS_MDT));
            }
        }
        JsonObject result = new JsonObject();
        result.add("leader", priced(request.store, me, BUSINESS_MDT));
        result.add("doctors", Store.page(doctors, request.intParam("page", 1), request.intParam("size", 20)));
        JsonArray tumours = new JsonArray();
        for (JsonObject tumour : request.store.table("tumours")) {
            tumours.add(tumour);
        }
        result.add("tumours", tumours);
        return result;
    }

    /**
     * POST mdt/addOrder: uid, bizId (the application), isfree (1/0), actorIds ("a,b,"; the first
     * is the ordering doctor), mdt (the application as JSON when it is new). A free order is ready
     * at once; otherwise it waits for the patient's payment.
     */
    static Object addOrder(BackendServer.Request request) {
        JsonObject me = request.user();
        List<String> actors = Store.ids(request.param("actorIds"));
        if (actors.isEmpty()) {
            throw BackendServer.ApiException.refuse("请先选择会诊专家");
        }
        for (String id : actors) {
            doctor(request.store, id);
        }
        String bizId = request.param("bizId");
        JsonObject apply;
        if (bizId == null || bizId.isEmpty()) {
            JsonObject given = jsonObject(request.param("mdt"));
            if (given == null) {
                throw BackendServer.ApiException.refuse("缺少会诊资料");
            }
            apply = new JsonObject();
            apply.addProperty("id", request.store.newId());
            JsonObject patient = request.store.find("patients", "uid", Store.text(given, "patientId"));
            apply.add("patient", patient == null ? new JsonObject() : Store.copy(patient));
            apply.addProperty("diseaseId", Store.text(given, "disease"));
            apply.addProperty("description", Store.text(given, "description"));
            apply.addProperty("appeal", Store.text(given, "appeal"));
            JsonArray files = new JsonArray();
            JsonElement urls = given.get("fileList");
            if (urls != null && urls.isJsonArray()) {
                for (JsonElement url : urls.getAsJsonArray()) {
                    JsonObject file = new JsonObject();
                    file.add("url", url);
                    files.add(file);
                }
            }
            apply.add("fileList", files);
            request.store.table("mdtApplies").add(apply);
        } else {
            apply = apply(request.store, bizId);
        }
        Set<String> ids = new LinkedHashSet<>();
        ids.add(Store.text(me, "uid"));
        ids.addAll(actors);
        apply.add("actorIds", toArray(ids));
        boolean free = "1".equals(request.param("isfree"));
        apply.addProperty("isfree", free ? 1 : 0);
        apply.addProperty("orderStatus", free ? "READY" : "WAIT_PAY");
        return null;
    }

    // ---------------------------------------------------------------- finding doctors

    /**
     * GET business/supplyList: uid, page, size, orgId, areaId (a city), tumourId, businessId,
     * search (in the name): the other doctors who offer that business (personalServers openFlat
     * 1), with its price, 20 a page.
     */
    static Object supplyList(BackendServer.Request request) {
        JsonObject me = request.user();
        String orgId = request.param("orgId");
        String areaId = request.param("areaId");
        String tumourId = request.param("tumourId");
        String search = request.param("search");
        int business = request.intParam("businessId", BUSINESS_MDT);
        List<JsonObject> doctors = new ArrayList<>();
        for (JsonObject user : request.store.table("users")) {
            if (!isDoctor(user) || Store.text(me, "uid").equals(Store.text(user, "uid"))) {
                continue;
            }
            JsonObject offer = offer(request.store, Store.text(user, "uid"), business);
            if (offer == null || offer.get("openFlat").getAsInt() != 1) {
                continue;
            }
            if (filled(orgId) && !orgId.equals(Store.text(user, "orgId"))) {
                continue;
            }
            if (filled(areaId)) {
                JsonObject org = request.store.find("organizations", "id", Store.text(user, "orgId"));
                if (org == null || !areaId.equals(Store.text(org, "areaId"))) {
                    continue;
                }
            }
            if (filled(tumourId) && !Store.ids(user, "tumourIds").contains(tumourId)) {
                continue;
            }
            String name = Store.text(user, "name");
            if (filled(search) && (name == null || !name.contains(search))) {
                continue;
            }
            doctors.add(priced(request.store, user, business));
        }
        return Store.page(doctors, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** GET data/availableArea: the provinces, with those of their cities that have a doctor. */
    static Object availableArea(BackendServer.Request request) {
        Set<String> cities = new LinkedHashSet<>();
        for (JsonObject user : request.store.table("users")) {
            JsonObject org = isDoctor(user) ? request.store.find("organizations", "id", Store.text(user, "orgId")) : null;
            if (org != null) {
                cities.add(Store.text(org, "areaId"));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject province : request.store.table("areas")) {
            JsonArray children = new JsonArray();
            JsonElement all = province.get("children");
            if (all != null && all.isJsonArray()) {
                for (JsonElement city : all.getAsJsonArray()) {
                    if (cities.contains(Store.text(city.getAsJsonObject(), "id"))) {
                        children.add(city);
                    }
                }
            }
            if (children.size() > 0) {
                JsonObject copy = Store.copy(province);
                copy.add("children", children);
                list.add(copy);
            }
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /**
     * GET data/organization: areaId (a city), name (part of the name); the other parameters the
     * app may send (province, city, longitude, latitude) do not narrow the list.
     */
    static Object organization(BackendServer.Request request) {
        String areaId = request.param("areaId");
        String name = request.param("name");
        JsonArray list = new JsonArray();
        for (JsonObject org : request.store.table("organizations")) {
            if (filled(areaId) && !areaId.equals(Store.text(org, "areaId"))) {
                continue;
            }
            String orgName = Store.text(org, "name");
            if (filled(name) && (orgName == null || !orgName.contains(name))) {
                continue;
            }
            list.add(org);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    /** GET chatGroup/member/list?groupId: the members of a chat group the doctor is in. */
    static Object groupMembers(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject group = request.store.find("chatGroups", "id", request.param("groupId"));
        if (group == null || !Store.ids(group, "memberIds").contains(Store.text(me, "uid"))) {
            throw BackendServer.ApiException.refuse("群聊不存在");
        }
        List<JsonObject> members = new ArrayList<>();
        for (String id : Store.ids(group, "memberIds")) {
            JsonObject user = request.store.find("users", "uid", id);
            if (user != null) {
                members.add(AccountEndpoints.view(user));
            }
        }
        return Store.page(members, 1, Math.max(members.size(), 1));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject detail(Store store, JsonObject mdt, String uid) {
        String mdtId = Store.text(mdt, "id");
        String leaderId = Store.text(mdt, "leaderId");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", mdtId);
        detail.addProperty("name", Store.text(mdt, "name"));
        detail.addProperty("avatar", Store.text(mdt.getAsJsonObject("patient"), "avatar"));
        detail.add("patient", mdt.get("patient"));
        detail.addProperty("leaderId", leaderId);
        detail.add("actorIds", mdt.get("actorIds"));
        detail.add("description", mdt.get("description"));
        detail.addProperty("chatGroup", Store.text(mdt, "chatGroup"));
        // The QR link CaptureActivity routes: app/config's QRCODE_DOMAIN, then _type=3&mdtId&inviterId.
        List<JsonObject> config = store.table("appConfig");
        String domain = config.isEmpty() ? "" : Store.text(config.get(0), "QRCODE_DOMAIN");
        detail.addProperty("inviteUrl", domain + "?_type=3&mdtId=" + mdtId + "&inviterId=" + uid);
        JsonArray team = new JsonArray();
        for (JsonObject advice : store.table("drAdvices")) {
            if (mdtId.equals(Store.text(advice, "bizId"))) {
                JsonObject view = Store.copy(advice);
                view.add("doctor", doctorView(store.find("users", "uid", Store.text(advice, "drId"))));
                if (leaderId.equals(Store.text(advice, "drId"))) {
                    detail.add("leaderAdvice", view);
                } else {
                    team.add(view);
                }
            }
        }
        detail.add("teamAdvices", team);
        boolean running = mdt.get("status").getAsInt() == STATUS_RUNNING;
        boolean member = Store.ids(mdt, "actorIds").contains(uid);
        boolean showAdd;
        if (uid.equals(leaderId)) {
            showAdd = running && expertsDone(store, mdt);
        } else {
            showAdd = running && member && advice(store, mdtId, uid) == null;
        }
        detail.addProperty("showAdd", showAdd ? 1 : 0);
        detail.addProperty("status", mdt.get("status").getAsInt());
        return detail;
    }

    /** Whether every member other than the leader has given an advice. */
    private static boolean expertsDone(Store store, JsonObject mdt) {
        String leaderId = Store.text(mdt, "leaderId");
        for (String id : Store.ids(mdt, "actorIds")) {
            if (!id.equals(leaderId) && advice(store, Store.text(mdt, "id"), id) == null) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject advice(Store store, String bizId, String drId) {
        for (JsonObject advice : store.table("drAdvices")) {
            if (bizId.equals(Store.text(advice, "bizId")) && drId.equals(Store.text(advice, "drId"))) {
                return advice;
            }
        }
        return null;
    }

    /** Opens the MDT's chat group (FriendEndpoints' "chatGroups", type 12); answers its id. */
    private static String chatGroup(Store store, JsonObject mdt) {
        return Store.text(FriendEndpoints.addGroup(store, Store.text(mdt, "name"), 12, Store.text(mdt, "creatorId"),
                mdt.get("actorIds")), "id");
    }

    private static void event(JsonObject mdt, String message) {
        mdt.addProperty("message", message);
        mdt.addProperty("lastUpdateTime", System.currentTimeMillis());
    }

    private static JsonObject mdt(Store store, String id) {
        JsonObject mdt = store.find("mdts", "id", id);
        if (mdt == null) {
            throw BackendServer.ApiException.refuse("会诊不存在");
        }
        return mdt;
    }

    private static JsonObject apply(Store store, String id) {
        JsonObject apply = store.find("mdtApplies", "id", id);
        if (apply == null) {
            throw BackendServer.ApiException.refuse("会诊申请不存在");
        }
        return apply;
    }

    private static JsonObject doctor(Store store, String uid) {
        JsonObject user = store.find("users", "uid", uid);
        if (user == null || !isDoctor(user)) {
            throw BackendServer.ApiException.refuse("医生不存在");
        }
        return user;
    }

    private static boolean isDoctor(JsonObject user) {
        JsonElement role = user.get("roleId");
        return role != null && role.isJsonPrimitive() && role.getAsInt() >= ROLE_DOCTOR;
    }

    private static JsonObject doctorView(JsonObject user) {
        return AccountEndpoints.view(user);
    }

    /** A doctor with the price of the business (0 when the doctor has not set one). */
    private static JsonObject priced(Store store, JsonObject user, int business) {
        JsonObject view = doctorView(user);
        JsonObject offer = offer(store, Store.text(user, "uid"), business);
        view.addProperty("price", offer == null ? "0" : Store.text(offer, "price"));
        return view;
    }

    private static JsonObject offer(Store store, String doctorId, int business) {
        for (JsonObject server : store.table("personalServers")) {
            if (doctorId.equals(Store.text(server, "doctorId"))
                    && String.valueOf(business).equals(Store.text(server, "businessId"))) {
                return server;
            }
        }
        return null;
    }



    private static JsonArray toArray(Iterable<String> ids) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(id);
        }
        return array;
    }

    private static JsonArray jsonArray(String text) {
        try {
            JsonElement element = text == null ? null : new JsonParser().parse(text);
            return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static JsonObject jsonObject(String text) {
        try {
            JsonElement element = text == null || text.isEmpty() ? null : new JsonParser().parse(text);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static boolean filled(String text) {
        return text != null && !text.isEmpty();
    }
}
