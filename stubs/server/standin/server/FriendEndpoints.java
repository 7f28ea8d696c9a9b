/*
 * Stand-in for the app's HTTP backend (not available): the doctors' friends, chat groups, patient
 * shares into chats and system messages, from the app's FriendApiImpl, DoctorApiImpl2 and
 * PatientApi and the screens that call them (ui/doctor, ui/friend, ui/im).
 *
 * Tables: "friends" {uid, friendId} (one entry per side), "friendApplies" {id, from, to, remark,
 * status 0 pending / 1 accepted}, "chatGroups" {id, name, type, ownerId, memberIds} (shared
 * with MdtEndpoints, whose business groups carry no type; the ids are also the groups' chat
 * conversation ids), "patientShares" {id, patientId, from,
 * target, type 1 friend / 2 group}, "mobileContacts" {uid, name, phone} (a doctor's uploaded phone
 * book), "notifyMessages" {uid, title, content, createTime, data (a banner: biz, kv)}.
 *
 * - friend/add (type, friendId, remark): type "2" accepts friendId's pending request; otherwise a
 *   request to friendId, or, when friendId has already asked, an acceptance. Accepting makes both
 *   friends. Refused: yourself, an unknown doctor, an existing friend, a "2" without a request.
 * - friend/applyList: the requests to the session doctor (isApply 1 once accepted), with remark.
 * - friend/list, friend/delete (friendId: both sides stop being friends).
 * - friend/view/detail (friendId): {friend, records: the patients shared between the two}.
 * - friend/mobileUpload (data: JSON [{name, phone}] replaces the doctor's phone book),
 *   friend/mobileList (page): registList (numbers of registered doctors, with user) and inviteList.
 * - user/search (type 1 name / 2 department or skill / 3 uid, search, page): doctors, with isFriend
 *   and isApply (a request of the session doctor pending). user/getInfoList (searchIdList: JSON
 *   array of uids): the users, or PatientEndpoints' "patients", with those uids. user/getInfo's
 *   answer gets isFriend / isApply through withRelation.
 * - chatGroup/add (type, members: JSON array of uids; the creator is added and owns the group),
 *   chatGroup/list (type), chatGroup/view/detail (groupId), chatGroup/edit (groupName, groupId),
 *   chatGroup/member/add, chatGroup/member/delete (groupId, members: JSON array; delete is the
 *   owner's, who can't be removed). Only members see or change a group.
 * - patient/share (patientId, target, type 2 group / else friend): recorded for the details above.
 * - message/list (page): the session doctor's system messages, newest first, 10 a page.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class FriendEndpoints {

    private static final int PAGE_SIZE = 10;

    private FriendEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("friend/add", FriendEndpoints::add);
        server.route("friend/applyList", FriendEndpoints::applyList);
        server.route("friend/list", FriendEndpoints::list);
        server.route("friend/delete", FriendEndpoints::delete);
        server.route("friend/view/detail", FriendEndpoints::viewDetail);
        server.route("friend/mobileUpload", FriendEndpoints::mobileUpload);
        server.route("friend/mobileList", FriendEndpoints::mobileList);
        server.route("user/search", FriendEndpoints::search);
        server.route("user/getInfoList", FriendEndpoints::getInfoList);
        server.route("chatGroup/add", FriendEndpoints::groupAdd);
        server.route("chatGroup/list", FriendEndpoints::groupList);
        server.route("chatGroup/view/detail", FriendEndpoints::groupDetail);
        server.route("chatGroup/edit", FriendEndpoints::groupEdit);
        server.route("chatGroup/member/add", FriendEndpoints::memberAdd);
        server.route("chatGroup/member/delete", FriendEndpoints::memberDelete);
        server.route("patient/share", FriendEndpoints::share);
        server.route("message/list", FriendEndpoints::messageList);
    }

    static Object add(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        String friendId = request.required("friendId", "请选择好友");
        if (friendId.equals(uid)) {
            throw BackendServer.ApiException.refuse("不能添加自己为好友");
        }
        JsonObject friend = request.store.find("users", "uid", friendId);
        if (friend == null) {
            throw BackendServer.ApiException.refuse("用户不存在");
        }
        if (isFriend(request.store, uid, friendId)) {
            throw BackendServer.ApiException.refuse("已经是好友");
        }
        JsonObject theirs = pendingApply(request.store, friendId, uid);
        if (theirs != null) {
            theirs.addProperty("status", 1);
            addFriendship(request.store, uid, friendId);
        } else if ("2".equals(request.param("type"))) {
            throw BackendServer.ApiException.refuse("没有该好友申请");
        } else {
            JsonObject mine = pendingApply(request.store, uid, friendId);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("id", request.store.newId());
                mine.addProperty("from", uid);
                mine.addProperty("to", friendId);
                mine.addProperty("status", 0);
                request.store.table("friendApplies").add(mine);
            }
            mine.addProperty("remark", request.param("remark"));
        }
        return withRelation(request.store, me, AccountEndpoints.view(friend));
    }

    static Object applyList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject apply : request.store.table("friendApplies")) {
            JsonObject from = request.store.find("users", "uid", Store.text(apply, "from"));
            if (uid.equals(Store.text(apply, "to")) && from != null) {
                JsonObject view = AccountEndpoints.view(from);
                view.addProperty("remark", Store.text(apply, "remark"));
                view.addProperty("isApply", "1".equals(Store.text(apply, "status")) ? 1 : 0);
                list.add(0, view);
            }
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    static Object list(BackendServer.Request request) {
        JsonObject me = request.user();
        List<JsonObject> list = new ArrayList<>();
        for (String friendId : friendIds(request.store, Store.text(me, "uid"))) {
            JsonObject friend = request.store.find("users", "uid", friendId);
            if (friend != null) {
                list.add(withRelation(request.store, me, AccountEndpoints.view(friend)));
            }
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    static Object delete(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String friendId = request.required("friendId", "请选择好友");
        if (!isFriend(request.store, uid, friendId)) {
            throw BackendServer.ApiException.refuse("对方不是您的好友");
        }
        request.store.table("friends").removeIf(entry ->
                (uid.equals(Store.text(entry, "uid")) && friendId.equals(Store.text(entry, "friendId")))
                        || (friendId.equals(Store.text(entry, "uid")) && uid.equals(Store.text(entry, "friendId"))));
        return null;
    }

    static Object viewDetail(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        String friendId = request.required("friendId", "请选择好友");
        JsonObject friend = request.store.find("users", "uid", friendId);
        if (friend == null) {
            throw BackendServer.ApiException.refuse("用户不存在");
        }
        JsonArray records = new JsonArray();
        for (JsonObject share : request.store.table("patientShares")) {
            String from = Store.text(share, "from");
            String target = Store.text(share, "target");
            if ("1".equals(Store.text(share, "type"))
                    && ((uid.equals(from) && friendId.equals(target)) || (friendId.equals(from) && uid.equals(target)))) {
                records.add(patient(request.store, share));
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("friend", withRelation(request.store, me, AccountEndpoints.view(friend)));
        detail.add("records", records);
        return detail;
    }

    static Object mobileUpload(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonArray contacts = jsonArray(request.required("data", "通讯录为空"));
        request.store.table("mobileContacts").removeIf(entry -> uid.equals(Store.text(entry, "uid")));
        for (JsonElement element : contacts) {
            JsonObject contact = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", uid);
            entry.addProperty("name", Store.text(contact, "name"));
            entry.addProperty("phone", Store.text(contact, "phone"));
            request.store.table("mobileContacts").add(entry);
        }
        return null;
    }

    static Object mobileList(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        List<JsonObject> registered = new ArrayList<>();
        List<JsonObject> invite = new ArrayList<>();
        for (JsonObject contact : request.store.table("mobileContacts")) {
            if (!uid.equals(Store.text(contact, "uid"))) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("name", Store.text(contact, "name"));
            entry.addProperty("phone", Store.text(contact, "phone"));
            JsonObject user = request.store.find("users", "phone", Store.text(contact, "phone"));
            if (user != null && !uid.equals(Store.text(user, "uid"))) {
                entry.add("user", withRelation(request.store, me, AccountEndpoints.view(user)));
                registered.add(entry);
            } else if (user == null) {
                invite.add(entry);
            }
        }
        int page = request.intParam("page", 1);
        JsonObject registPage = Store.page(registered, page, PAGE_SIZE);
        JsonObject invitePage = Store.page(invite, page, PAGE_SIZE);
        JsonObject result = new JsonObject();
        result.add("registList", registPage.get("list"));
        result.add("inviteList", invitePage.get("list"));
        result.addProperty("registTotal", registered.size());
        result.addProperty("inviteTotal", invite.size());
        result.addProperty("next", registPage.get("next").getAsInt() == 1 || invitePage.get("next").getAsInt() == 1 ? 1 : 0);
        return result;
    }

    static Object search(BackendServer.Request request) {
        JsonObject me = request.user();
        String type = request.param("type");
        String keyword = request.required("search", "请输入搜索内容");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : request.store.table("users")) {
            if (!isDoctor(user)) {
                continue;
            }
            boolean match;
            if ("3".equals(type)) {
                match = keyword.equals(Store.text(user, "uid"));
            } else if ("2".equals(type)) {
                match = contains(user, "department", keyword) || contains(user, "adept", keyword);
            } else {
                match = contains(user, "name", keyword);
            }
            if (match) {
                found.add(withRelation(request.store, me, AccountEndpoints.view(user)));
            }
        }
        return Store.page(found, request.intParam("page", 1), PAGE_SIZE);
    }

    static Object getInfoList(BackendServer.Request request) {
        request.user();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : jsonArray(request.required("searchIdList", "请选择用户"))) {
            JsonObject user = request.store.find("users", "uid", id.getAsString());
            if (user == null) {
                user = request.store.find("patients", "uid", id.getAsString());
            }
            if (user != null) {
                list.add(AccountEndpoints.view(user));
            }
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    static Object groupAdd(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        Set<String> members = new LinkedHashSet<>();
        members.add(uid);
        for (JsonElement id : jsonArray(request.required("members", "请选择群成员"))) {
            if (request.store.find("users", "uid", id.getAsString()) == null) {
                throw BackendServer.ApiException.refuse("用户不存在");
            }
            members.add(id.getAsString());
        }
        if (members.size() < 3) {
            throw BackendServer.ApiException.refuse("群聊至少需要三人");
        }
        StringBuilder name = new StringBuilder();
        JsonArray memberArray = new JsonArray();
        for (String member : members) {
            memberArray.add(member);
            if (name.length() < 20) {
                name.append(name.length() == 0 ? "" : "、")
                        .append(Store.text(request.store.find("users", "uid", member), "name"));
            }
        }
        return groupInfo(addGroup(request.store, name.toString(), request.intParam("type", 0), uid, memberArray));
    }

    /** Adds a group to "chatGroups" (also the chats that MDTs and follow-up groups open); answers it. */
    static JsonObject addGroup(Store store, String name, int type, String ownerId, JsonElement memberIds) {
        JsonObject group = new JsonObject();
        group.addProperty("id", store.newId());
        group.addProperty("name", name);
        group.addProperty("type", type);
        group.addProperty("ownerId", ownerId);
        group.add("memberIds", memberIds);
        store.table("chatGroups").add(group);
        return group;
    }

    static Object groupList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        int type = request.intParam("type", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : request.store.table("chatGroups")) {
            if (members(group).contains(uid) && group.has("type") && type == group.get("type").getAsInt()) {
                list.add(groupInfo(group));
            }
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    static Object groupDetail(BackendServer.Request request) {
        JsonObject group = memberGroup(request);
        JsonArray members = new JsonArray();
        for (String member : members(group)) {
            JsonObject user = request.store.find("users", "uid", member);
            if (user != null) {
                members.add(AccountEndpoints.view(user));
            }
        }
        JsonArray records = new JsonArray();
        for (JsonObject share : request.store.table("patientShares")) {
            if ("2".equals(Store.text(share, "type")) && Store.text(group, "id").equals(Store.text(share, "target"))) {
                records.add(patient(request.store, share));
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("id", Store.text(group, "id"));
        detail.addProperty("groupName", Store.text(group, "name"));
        detail.addProperty("userId", Store.text(group, "ownerId"));
        detail.add("members", members);
        detail.add("records", records);
        return detail;
    }

    static Object groupEdit(BackendServer.Request request) {
        JsonObject group = memberGroup(request);
        group.addProperty("name", request.required("groupName", "群名称不能为空"));
        return groupDetail(request);
    }

    static Object memberAdd(BackendServer.Request request) {
        JsonObject group = memberGroup(request);
        List<String> members = members(group);
        for (JsonElement id : jsonArray(request.required("members", "请选择群成员"))) {
            if (request.store.find("users", "uid", id.getAsString()) == null) {
                throw BackendServer.ApiException.refuse("用户不存在");
            }
            if (!members.contains(id.getAsString())) {
                group.getAsJsonArray("memberIds").add(id.getAsString());
                members.add(id.getAsString());
            }
        }
        return null;
    }

    static Object memberDelete(BackendServer.Request request) {
        JsonObject group = memberGroup(request);
        String uid = Store.text(request.user(), "uid");
        if (!uid.equals(Store.text(group, "ownerId"))) {
            throw BackendServer.ApiException.refuse("只有群主可以删除成员");
        }
        Set<String> removed = new LinkedHashSet<>();
        for (JsonElement id : jsonArray(request.required("members", "请选择要删除的成员"))) {
            removed.add(id.getAsString());
        }
        if (removed.contains(uid)) {
            throw BackendServer.ApiException.refuse("不能删除群主");
        }
        JsonArray kept = new JsonArray();
        for (String member : members(group)) {
            if (!removed.contains(member)) {
                kept.add(member);
            }
        }
        group.add("memberIds", kept);
        return null;
    }

    static Object share(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String patientId = request.required("patientId", "请选择患者");
        String target = request.required("target", "请选择分享对象");
        String type = "2".equals(request.param("type")) ? "2" : "1";
        if ("2".equals(type)) {
            JsonObject group = request.store.find("chatGroups", "id", target);
            if (group == null || !members(group).contains(uid)) {
                throw BackendServer.ApiException.refuse("您不在该群中");
            }
        } else if (request.store.find("users", "uid", target) == null) {
            throw BackendServer.ApiException.refuse("用户不存在");
        }
        JsonObject share = new JsonObject();
        share.addProperty("id", request.store.newId());
        share.addProperty("patientId", patientId);
        share.addProperty("from", uid);
        share.addProperty("target", target);
        share.addProperty("type", type);
        request.store.table("patientShares").add(share);
        return null;
    }

    static Object messageList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : request.store.table("notifyMessages")) {
            if (uid.equals(Store.text(message, "uid"))) {
                list.add(message);
            }
        }
        list.sort((a, b) -> Long.compare(b.get("createTime").getAsLong(), a.get("createTime").getAsLong()));
        return Store.page(list, request.intParam("page", 1), PAGE_SIZE);
    }

    /**
     * The view of another user with its relation to me: isFriend 1 when friends, isApply 1 when my
     * request to them is pending; the doctor's services (businessList) empty when none are kept.
     */
    static JsonObject withRelation(Store store, JsonObject me, JsonObject view) {
        String uid = Store.text(me, "uid");
        String other = Store.text(view, "uid");
        view.addProperty("isFriend", isFriend(store, uid, other) ? 1 : 0);
        view.addProperty("isApply", pendingApply(store, uid, other) != null ? 1 : 0);
        if (!view.has("businessList")) {
            view.add("businessList", new JsonArray());
        }
        return view;
    }

    private static boolean isFriend(Store store, String uid, String other) {
        for (JsonObject entry : store.table("friends")) {
            if (uid.equals(Store.text(entry, "uid")) && other.equals(Store.text(entry, "friendId"))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> friendIds(Store store, String uid) {
        List<String> ids = new ArrayList<>();
        for (JsonObject entry : store.table("friends")) {
            if (uid.equals(Store.text(entry, "uid"))) {
                ids.add(Store.text(entry, "friendId"));
            }
        }
        return ids;
    }

    private static void addFriendship(Store store, String a, String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", pair[0]);
            entry.addProperty("friendId", pair[1]);
            store.table("friends").add(entry);
        }
    }

    private static JsonObject pendingApply(Store store, String from, String to) {
        for (JsonObject apply : store.table("friendApplies")) {
            if (from.equals(Store.text(apply, "from")) && to.equals(Store.text(apply, "to"))
                    && "0".equals(Store.text(apply, "status"))) {
                return apply;
            }
        }
        return null;
    }

    /** The group of the request's groupId, refused unless the session doctor is a member. */
    private static JsonObject memberGroup(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = request.store.find("chatGroups", "id", request.required("groupId", "群不存在"));
        if (group == null) {
            throw BackendServer.ApiException.refuse("群不存在");
        }
        if (!members(group).contains(uid)) {
            throw BackendServer.ApiException.refuse("您不在该群中");
        }
        return group;
    }

    private static List<String> members(JsonObject group) {
        List<String> members = new ArrayList<>();
        if (group.has("memberIds")) {
            for (JsonElement member : group.getAsJsonArray("memberIds")) {
                members.add(member.getAsString());
            }
        }
        return members;
    }

    /** A group as the app's GroupChatInfo reads it. */
    private static JsonObject groupInfo(JsonObject group) {
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.text(group, "id"));
        info.addProperty("groupName", Store.text(group, "name"));
        info.add("type", group.get("type"));
        info.addProperty("userId", Store.text(group, "ownerId"));
        return info;
    }

    /** The shared patient as a user: the patient's record when kept here, else only its uid. */
    private static JsonObject patient(Store store, JsonObject share) {
        String patientId = Store.text(share, "patientId");
        JsonObject patient = store.find("patients", "uid", patientId);
        if (patient == null) {
            patient = store.find("users", "uid", patientId);
        }
        JsonObject record = patient == null ? new JsonObject() : AccountEndpoints.view(patient);
        record.addProperty("uid", patientId);
        record.addProperty("doctorId", Store.text(share, "from"));
        return record;
    }

    private static boolean isDoctor(JsonObject user) {
        JsonElement role = user.get("roleId");
        return role != null && !role.isJsonNull() && role.getAsInt() >= 2000;
    }

    private static boolean contains(JsonObject user, String field, String keyword) {
        String value = Store.text(user, field);
        return value != null && value.contains(keyword);
    }

    private static JsonArray jsonArray(String text) {
        try {
            return new JsonParser().parse(text).getAsJsonArray();
        } catch (RuntimeException e) {
            throw BackendServer.ApiException.refuse("参数格式错误");
        }
    }
}
