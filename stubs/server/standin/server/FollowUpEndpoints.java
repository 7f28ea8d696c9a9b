/*
 * Stand-in for the app's HTTP backend (not available): the follow-up (随访) endpoints, fuv/*,
 * written from their callers in the app (FollowUpApiImpl, PatientApi, DoctorApiImpl2 and
 * ui/follow_up). The paths are the ones the app sends, e.g. "fuv/project/stop " with its trailing
 * space, and the three absolute https://personal.example/api/fuv/group/* addresses, which BaseApi
 * sends here as /api/fuv/group/*.
 *
 * Data (tables of the Store; seed in seed-followup.json):
 * - "fuvTemplates": the system plan templates: id, name, description, advices [{name,
 *   description}], questionnaires [{id, name, description, referenceId, days}], patientEdus [{name,
 *   frequency, referenceId, days}], returnVisits [{name, days}]. days is when the item falls due,
 *   counted from a patient's start date; it makes the patient's schedule.
 * - "fuvUserTemplates": a doctor's template library (fuv/template/add): id, uid, templateId (a
 *   system template), name, description, createTime.
 * - "fuvGroups": id, name, appRemark, createBy, targetCount, doctorIds (members, creator first),
 *   chatGroup (an entry of "chatGroups", the group chat), status, createTime.
 * - "fuvProjects": a group's plans: id, fuvGroupId, fuvPlanId (the template, of either table),
 *   name, fuvPlanName, targetCount, remark, status (DOING / STOP), createBy, createTime,
 *   lastUpdateTime.
 * - "fuvGroupPatients": fuvGroupId, patientId, createTime. "fuvPatientPlans": a patient on a
 *   plan: id, fuvProjectId, fuvGroupId, patientId, startDate (0 = not set yet), status (DOING /
 *   STOP), stopCode (LOST, DEAD, HOSPITALIZED, OTHER), stopReason, stopTime, createTime.
 * - "fuvSchedules": a patient plan's items by date: id, fuvPatientPlanId, fuvProjectId,
 *   patientId, type (2 questionnaire, 3 return visit, 5 patient education), bizId, title, name,
 *   status (1 = the patient submitted it), submitInfo, submitTime, createTime (when it is due).
 * - "fuvTodos": id, type (SET_FUV_PROJECT, SET_TIME, WRITE_QUESTION, WORK_ORDER), dealStatus
 *   (UNTREATED, PROCESSED, ABEYANCE), description, createTime, patientId, fuvGroupId, fuvProjectId,
 *   fuvScheduleId (a work order's id for WORK_ORDER), naireId, naireType.
 * - "fuvWorks": work orders from patients: id, fuvGroupId, patientId, title, description, status,
 *   files [{url, type, imUrl}], flowNodes [{id, node, operator, operateDate, status doing/done}],
 *   currFlowId, historys [{operator, content, resultCode, operateDate}].
 * - "fuvInvites" (id, fuvGroupId, inviterId, doctorId, status PENDING / ACCEPTED, createTime),
 *   "fuvDynamics" (id, fuvGroupId, type, description, createTime), "fuvReminders". An
 *   invitation also leaves the invitee a system message (F8's "notifyMessages", biz 13).
 * - Patients are F6's "patients" (uid, name, gender, age, phone, avatar, diseasesName); a doctor's
 *   own patients are F6's "doctorPatients" entries (doctorId, patientId), whose fuvStatus,
 *   fuvProjectId and fuvProjectName follow the patient's latest plan start or end. Doctors are
 *   the "users" with roleId >= 2000.
 *
 * Rules computed from the data: adding a patient to a group gives the group a to-do to put the
 * patient on a plan (SET_FUV_PROJECT); adding a patient to a plan without a date gives a SET_TIME
 * to-do; starting a patient on a plan settles both and lays out the schedule from the template;
 * ending a patient's plan drops the schedule items not yet due; a doctor joins a group by
 * accepting an invitation (or through a member's QR link).
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class FollowUpEndpoints {

    static final String DOING = "DOING";
    static final String STOP = "STOP";
    static final String UNTREATED = "UNTREATED";
    static final String PROCESSED = "PROCESSED";
    static final String ABEYANCE = "ABEYANCE";
    static final long DAY = 24L * 3600 * 1000;
    /** roleId of a doctor (2000) and up. */
    static final int ROLE_DOCTOR = 2000;

    private FollowUpEndpoints() {
    }

    static void register(BackendServer server) {
        // templates and the doctor's template library
        server.route("fuv/template/systemList", FollowUpEndpoints::systemTemplates);
        server.route("fuv/template/get", FollowUpEndpoints::templateDetail);
        server.route("fuv/template/userList", FollowUpEndpoints::userTemplates);
        server.route("fuv/template/add", FollowUpEndpoints::addUserTemplate);
        // groups, their plans and doctors
        server.route("fuv/group/list", FollowUpEndpoints::groupList);
        server.route("fuv/group/add", FollowUpEndpoints::addGroup);
        server.route("fuv/group/get", FollowUpEndpoints::groupGet);
        server.route("fuv/group/detail", FollowUpEndpoints::groupDetail);
        server.route("fuv/group/edit", FollowUpEndpoints::groupEdit);
        server.route("fuv/group/addProject", FollowUpEndpoints::addProjects);
        server.route("fuv/group/listProject", FollowUpEndpoints::listProjects);
        server.route("fuv/project/stop ", FollowUpEndpoints::stopProject);
        server.route("fuv/delete", FollowUpEndpoints::deleteProject);
        server.route("fuv/detail", FollowUpEndpoints::projectDetail);
        server.route("fuv/edit", FollowUpEndpoints::projectEdit);
        server.route("fuv/listAll", FollowUpEndpoints::listAllProjects);
        server.route("fuv/dynamicList", FollowUpEndpoints::dynamics);
        server.route("fuv/group/doctorList", FollowUpEndpoints::doctorList);
        server.route("fuv/group/doctorInviteList", FollowUpEndpoints::doctorInviteList);
        server.route("fuv/group/doctorInvite", FollowUpEndpoints::doctorInvite);
        server.route("fuv/group/getInviteInfo", FollowUpEndpoints::inviteInfo);
        server.route("fuv/group/doctorInviteReply", FollowUpEndpoints::inviteReply);
        // patients of groups and plans
        server.route("fuv/group/patientList", FollowUpEndpoints::groupPatients);
        server.route("fuv/group/patientInviteList", FollowUpEndpoints::groupPatientCandidates);
        server.route("fuv/group/patientAdd", FollowUpEndpoints::groupPatientAdd);
        server.route("fuv/group/listPatientProject", FollowUpEndpoints::patientProjects);
        server.route("fuv/patientInviteList", FollowUpEndpoints::projectPatientCandidates);
        server.route("fuv/patientAdd", FollowUpEndpoints::projectPatientAdd);
        server.route("fuv/patientList", FollowUpEndpoints::projectPatients);
        server.route("fuv/patient/start", FollowUpEndpoints::startPatient);
        server.route("fuv/patient/setPlan", FollowUpEndpoints::setPlan);
        server.route("fuv/patient/info", FollowUpEndpoints::patientInfo);
        server.route("fuv/patient/stop", FollowUpEndpoints::stopPatient);
        server.route("fuv/patient/schedule", FollowUpEndpoints::schedule);
        server.route("fuv/remindPatient", FollowUpEndpoints::remindPatient);
        // to-dos and work orders
        server.route("fuv/todoList", FollowUpEndpoints::todoList);
        server.route("fuv/todoStatusModify", FollowUpEndpoints::todoStatus);
        server.route("fuv/todoDeleteById", FollowUpEndpoints::todoDelete);
        server.route("fuv/todoDeleteAbeyance", FollowUpEndpoints::todoDeleteAbeyance);
        server.route("fuv/work/detail", FollowUpEndpoints::workDetail);
        server.route("fuv/work/addAdvice", FollowUpEndpoints::workAdvice);
        // the older follow-up index
        server.route("fuv/statistics", FollowUpEndpoints::statistics);
        server.route("fuv/statistics/detail", FollowUpEndpoints::statisticsDetail);
        server.route("fuv/getNewFeedback", FollowUpEndpoints::newFeedback);
    }

    // ---------------------------------------------------------------- templates

    /** GET fuv/template/systemList?keyword&page&size: system templates whose name or description has the keyword. */
    static Object systemTemplates(BackendServer.Request request) {
        request.user();
        String keyword = request.param("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject template : request.store.table("fuvTemplates")) {
            if (keyword == null || keyword.isEmpty() || contains(template, "name", keyword)
                    || contains(template, "description", keyword)) {
                found.add(planView(template, Store.text(template, "id"), Store.text(template, "name")));
            }
        }
        return Store.page(found, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** GET fuv/template/get?templateId: a system template or a library entry with its items. */
    static Object templateDetail(BackendServer.Request request) {
        request.user();
        String id = request.param("templateId");
        JsonObject template = template(request.store, id);
        JsonObject detail = new JsonObject();
        detail.add("plan", planView(template, id, templateName(request.store, id)));
        detail.add("advices", array(template, "advices"));
        detail.add("questionnaires", array(template, "questionnaires"));
        detail.add("returnVisits", array(template, "returnVisits"));
        detail.add("patientEdus", array(template, "patientEdus"));
        detail.addProperty("startDate", 0);
        return detail;
    }

    /** GET fuv/template/userList?page&size: the doctor's library, latest first. */
    static Object userTemplates(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject entry : request.store.table("fuvUserTemplates")) {
            if (uid.equals(Store.text(entry, "uid"))) {
                JsonObject view = new JsonObject();
                view.addProperty("id", Store.text(entry, "id"));
                view.addProperty("name", Store.text(entry, "name"));
                view.addProperty("title", Store.text(entry, "name"));
                view.addProperty("description", Store.text(entry, "description"));
                view.addProperty("referenceId", Store.text(entry, "templateId"));
                view.addProperty("tempState", 0);
                mine.add(0, view);
            }
        }
        return Store.page(mine, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** POST fuv/template/add: templateId, templateName (the template's own name when empty). */
    static Object addUserTemplate(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String id = request.required("templateId", "请选择随访模板");
        JsonObject template = template(request.store, id);
        String name = request.param("templateName");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", request.store.newId());
        entry.addProperty("uid", uid);
        entry.addProperty("templateId", Store.text(template, "id"));
        entry.addProperty("name", name == null || name.trim().isEmpty() ? templateName(request.store, id) : name);
        entry.addProperty("description", Store.text(template, "description"));
        entry.addProperty("createTime", System.currentTimeMillis());
        request.store.table("fuvUserTemplates").add(entry);
        return entry;
    }

    // ---------------------------------------------------------------- groups

    /**
     * GET fuv/group/list?page&size: the groups the doctor is a member of, latest first, with when the
     * doctor last read the reported patients (empty before the first read) and how many reported since.
     */
    static Object groupList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String lastViewTime = Store.text(request.user(), "reportViewTime");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject group : myGroups(request.store, uid)) {
            list.add(0, groupView(request.store, group, false));
        }
        JsonObject page = Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
        page.addProperty("reportPatientCount", PatientEndpoints.reportedSince(request.store, uid, lastViewTime).size());
        page.addProperty("lastViewTime", lastViewTime == null ? "" : lastViewTime);
        return page;
    }

    /** POST fuv/group/add: name, projectData (a JSON array of the chosen templates, each with its id). */
    static Object addGroup(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        String name = request.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw BackendServer.ApiException.refuse("随访组名称不能为空");
        }
        List<JsonObject> templates = chosenTemplates(request);
        long now = System.currentTimeMillis();
        JsonObject group = new JsonObject();
        String id = request.store.newId();
        group.addProperty("id", id);
        group.addProperty("name", name.trim());
        group.addProperty("appRemark", "");
        group.addProperty("createBy", uid);
        group.addProperty("targetCount", 0);
        JsonArray doctors = new JsonArray();
        doctors.add(uid);
        group.add("doctorIds", doctors);
        group.addProperty("status", DOING);
        group.addProperty("createTime", now);
        group.addProperty("chatGroup", chatGroup(request.store, group));
        request.store.table("fuvGroups").add(group);
        for (JsonObject template : templates) {
            addProject(request.store, group, template, uid);
        }
        dynamic(request.store, id, "CREATE_GROUP", Store.text(me, "name") + "创建了随访组" + name.trim());
        return groupView(request.store, group, true);
    }

    /** GET fuv/group/get?fuvGroupId: the group with its doctors. */
    static Object groupGet(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        return groupView(request.store, memberGroup(request.store, request.param("fuvGroupId"), uid), true);
    }

    /** GET fuv/group/detail?fuvGroupId: the group panel: patient count, statistics and every plan. */
    static Object groupDetail(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        String groupId = Store.text(group, "id");
        JsonObject detail = new JsonObject();
        detail.addProperty("id", groupId);
        detail.addProperty("name", Store.text(group, "name"));
        detail.addProperty("patientCount", groupPatientIds(request.store, groupId).size());
        detail.addProperty("chatGroup", Store.text(group, "chatGroup"));
        detail.add("statistics", statistics(request.store, groupId, null, group.get("targetCount").getAsInt()));
        JsonArray projects = new JsonArray();
        for (JsonObject project : projectsOf(request.store, groupId)) {
            projects.add(projectView(request.store, project));
        }
        detail.add("projects", projects);
        return detail;
    }

    /** POST fuv/group/edit: id, and one of name, remark, targetPatientNumber. Answers the group. */
    static Object groupEdit(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("id"), uid);
        edit(request, group, "appRemark");
        return groupView(request.store, group, true);
    }

    /** POST fuv/group/addProject: fuvGroupId, projectData (templates as in fuv/group/add). */
    static Object addProjects(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        for (JsonObject template : chosenTemplates(request)) {
            addProject(request.store, group, template, uid);
        }
        return groupView(request.store, group, true);
    }

    /** GET fuv/group/listProject?fuvGroupId: the group's plans, latest first. */
    static Object listProjects(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject project : projectsOf(request.store, Store.text(group, "id"))) {
            JsonObject view = new JsonObject();
            for (String field : new String[]{"id", "fuvGroupId", "fuvPlanId", "name", "fuvPlanName", "targetCount",
                    "remark", "status", "createBy", "createTime", "lastUpdateTime"}) {
                view.addProperty(field, Store.text(project, field));
            }
            view.addProperty("leader", Store.text(group, "createBy"));
            list.add(0, view);
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    /** POST "fuv/project/stop ": fuvProjectId. The plan stops, and so do its patients' plans. */
    static Object stopProject(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = memberProject(request.store, request.param("fuvProjectId"), uid);
        if (!DOING.equals(Store.text(project, "status"))) {
            throw BackendServer.ApiException.refuse("该随访计划已终止");
        }
        long now = System.currentTimeMillis();
        project.addProperty("status", STOP);
        project.addProperty("lastUpdateTime", now);
        for (JsonObject plan : request.store.table("fuvPatientPlans")) {
            if (Store.text(project, "id").equals(Store.text(plan, "fuvProjectId")) && DOING.equals(Store.text(plan, "status"))) {
                endPlan(request.store, plan, "OTHER", "随访计划已终止", now);
            }
        }
        return null;
    }

    /** POST fuv/delete: fuvProjectId. Only an ended plan is deleted, with its patients' plans. */
    static Object deleteProject(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = memberProject(request.store, request.param("fuvProjectId"), uid);
        if (DOING.equals(Store.text(project, "status"))) {
            throw BackendServer.ApiException.refuse("请先终止该随访计划");
        }
        String id = Store.text(project, "id");
        request.store.table("fuvProjects").remove(project);
        Set<String> plans = new LinkedHashSet<>();
        for (Iterator<JsonObject> it = request.store.table("fuvPatientPlans").iterator(); it.hasNext(); ) {
            JsonObject plan = it.next();
            if (id.equals(Store.text(plan, "fuvProjectId"))) {
                plans.add(Store.text(plan, "id"));
                it.remove();
            }
        }
        request.store.table("fuvSchedules").removeIf(entry -> plans.contains(Store.text(entry, "fuvPatientPlanId")));
        request.store.table("fuvTodos").removeIf(todo -> id.equals(Store.text(todo, "fuvProjectId")));
        return null;
    }

    /** GET fuv/detail?fuvProjectId: one plan with its statistics and first patients. */
    static Object projectDetail(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        return projectView(request.store, memberProject(request.store, request.param("fuvProjectId"), uid));
    }

    /** POST fuv/edit: id (a plan), and one of name, remark, targetPatientNumber. Answers the plan. */
    static Object projectEdit(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = memberProject(request.store, request.param("id"), uid);
        edit(request, project, "remark");
        project.addProperty("lastUpdateTime", System.currentTimeMillis());
        return projectView(request.store, project);
    }

    /** GET fuv/listAll: the running plans of the doctor's groups. */
    static Object listAllProjects(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject project : myProjects(request.store, uid)) {
            if (DOING.equals(Store.text(project, "status"))) {
                list.add(projectView(request.store, project));
            }
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    /** GET fuv/dynamicList?fuvGroupId&page&size: what happened in the group, latest first. */
    static Object dynamics(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String groupId = Store.text(memberGroup(request.store, request.param("fuvGroupId"), uid), "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject dynamic : request.store.table("fuvDynamics")) {
            if (groupId.equals(Store.text(dynamic, "fuvGroupId"))) {
                list.add(0, dynamic);
            }
        }
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    // ---------------------------------------------------------------- doctors of a group

    /** GET fuv/group/doctorList?fuvGroupId: the members, creator first. */
    static Object doctorList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        return Store.page(doctors(request.store, group), 1, Math.max(Store.ids(group, "doctorIds").size(), 1));
    }

    /** GET fuv/group/doctorInviteList?fuvGroupId&size: the doctors who are not members yet. */
    static Object doctorInviteList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        List<String> members = Store.ids(group, "doctorIds");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : request.store.table("users")) {
            if (isDoctor(user) && !members.contains(Store.text(user, "uid"))) {
                list.add(AccountEndpoints.view(user));
            }
        }
        return Store.page(list, 1, request.intParam("size", 20));
    }

    /** POST fuv/group/doctorInvite: fuvGroupId, ids (JSON array of doctors' uids). */
    static Object doctorInvite(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        List<String> invited = Store.ids(request.param("ids"));
        if (invited.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择医生");
        }
        List<String> members = Store.ids(group, "doctorIds");
        for (String doctorId : invited) {
            JsonObject doctor = request.store.find("users", "uid", doctorId);
            if (doctor == null || !isDoctor(doctor)) {
                throw BackendServer.ApiException.refuse("医生不存在");
            }
            if (members.contains(doctorId)) {
                continue;
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("id", request.store.newId());
            invite.addProperty("fuvGroupId", Store.text(group, "id"));
            invite.addProperty("inviterId", uid);
            invite.addProperty("doctorId", doctorId);
            invite.addProperty("status", "PENDING");
            invite.addProperty("createTime", System.currentTimeMillis());
            request.store.table("fuvInvites").add(invite);
            request.store.table("notifyMessages").add(inviteMessage(request.store, me, group, doctorId));
        }
        return null;
    }

    /** The invitee's system message (F8's "notifyMessages"): a biz 13 banner that opens the invitation. */
    private static JsonObject inviteMessage(Store store, JsonObject inviter, JsonObject group, String doctorId) {
        JsonObject kv = new JsonObject();
        kv.addProperty("fuvGroupId", Store.text(group, "id"));
        kv.addProperty("inviterId", Store.text(inviter, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("id", store.newId());
        data.addProperty("title", "随访组邀请");
        data.addProperty("biz", 13);
        data.add("kv", kv);
        JsonObject message = new JsonObject();
        message.addProperty("uid", doctorId);
        message.addProperty("title", "随访组邀请");
        message.addProperty("content", Store.text(inviter, "name") + "邀请你加入随访组" + Store.text(group, "name"));
        message.addProperty("createTime", System.currentTimeMillis());
        message.add("data", data);
        return message;
    }

    /** GET fuv/group/getInviteInfo?fuvGroupId&inviterId: the group as the invited doctor sees it. */
    static Object inviteInfo(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = group(request.store, request.param("fuvGroupId"));
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.text(group, "id"));
        info.addProperty("name", Store.text(group, "name"));
        info.addProperty("appRemark", Store.text(group, "appRemark"));
        JsonObject inviter = request.store.find("users", "uid", request.param("inviterId"));
        info.addProperty("inviterName", inviter == null ? null : Store.text(inviter, "name"));
        info.addProperty("isMember", Store.ids(group, "doctorIds").contains(uid) ? 1 : 0);
        return info;
    }

    /**
     * POST fuv/group/doctorInviteReply: fuvGroupId, inviterId. The doctor joins when invited to the
     * group, or through a member's QR link (inviterId a member).
     */
    static Object inviteReply(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        JsonObject group = group(request.store, request.param("fuvGroupId"));
        String groupId = Store.text(group, "id");
        List<String> members = Store.ids(group, "doctorIds");
        if (members.contains(uid)) {
            return null;
        }
        boolean invited = false;
        for (JsonObject invite : request.store.table("fuvInvites")) {
            if (groupId.equals(Store.text(invite, "fuvGroupId")) && uid.equals(Store.text(invite, "doctorId"))
                    && "PENDING".equals(Store.text(invite, "status"))) {
                invite.addProperty("status", "ACCEPTED");
                invited = true;
            }
        }
        if (!invited && !members.contains(request.param("inviterId"))) {
            throw BackendServer.ApiException.refuse("邀请已失效");
        }
        group.getAsJsonArray("doctorIds").add(uid);
        JsonObject chat = request.store.find("chatGroups", "id", Store.text(group, "chatGroup"));
        if (chat != null) {
            chat.add("memberIds", group.get("doctorIds"));
        }
        dynamic(request.store, groupId, "DOCTOR_JOIN", Store.text(me, "name") + "加入了随访组");
        return null;
    }

    // ---------------------------------------------------------------- patients of a group

    /** GET fuv/group/patientList?fuvGroupId&page&size: the group's patients, with their running plans. */
    static Object groupPatients(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String groupId = Store.text(memberGroup(request.store, request.param("fuvGroupId"), uid), "id");
        List<JsonObject> list = new ArrayList<>();
        for (String patientId : groupPatientIds(request.store, groupId)) {
            JsonObject patient = patient(request.store, patientId);
            List<String> names = new ArrayList<>();
            for (JsonObject plan : plansOf(request.store, groupId, patientId)) {
                if (DOING.equals(Store.text(plan, "status"))) {
                    names.add(Store.text(request.store.find("fuvProjects", "id", Store.text(plan, "fuvProjectId")), "name"));
                }
            }
            patient.addProperty("hasProject", !names.isEmpty());
            patient.addProperty("fuvProjectName", names.isEmpty() ? null : String.join("、", names));
            list.add(0, patient);
        }
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** GET fuv/group/patientInviteList?fuvGroupId&page&size: the doctor's patients not in the group. */
    static Object groupPatientCandidates(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String groupId = Store.text(memberGroup(request.store, request.param("fuvGroupId"), uid), "id");
        List<String> inGroup = groupPatientIds(request.store, groupId);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject patient : myPatients(request.store, uid)) {
            if (!inGroup.contains(Store.text(patient, "uid"))) {
                list.add(patientView(patient));
            }
        }
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** POST fuv/group/patientAdd: fuvGroupId, ids (JSON array of patients). Each waits for a plan (a to-do). */
    static Object groupPatientAdd(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject group = memberGroup(request.store, request.param("fuvGroupId"), uid);
        List<String> patientIds = Store.ids(request.param("ids"));
        if (patientIds.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择患者");
        }
        String groupId = Store.text(group, "id");
        for (String patientId : patientIds) {
            JsonObject patient = patient(request.store, patientId);
            if (addToGroup(request.store, groupId, patientId)) {
                todo(request.store, "SET_FUV_PROJECT", "请为" + Store.text(patient, "name") + "设置随访计划",
                        patientId, groupId, null, null);
            }
        }
        return null;
    }

    /** GET fuv/group/listPatientProject?fuvGroupId&patientId&bind: running plans the patient is on (bind 1) or not. */
    static Object patientProjects(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String groupId = Store.text(memberGroup(request.store, request.param("fuvGroupId"), uid), "id");
        String patientId = request.param("patientId");
        boolean bound = request.intParam("bind", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject project : projectsOf(request.store, groupId)) {
            if (!DOING.equals(Store.text(project, "status"))) {
                continue;
            }
            JsonObject plan = plan(request.store, Store.text(project, "id"), patientId);
            boolean on = plan != null && DOING.equals(Store.text(plan, "status"));
            if (on == bound) {
                JsonObject view = new JsonObject();
                view.addProperty("id", Store.text(project, "id"));
                view.addProperty("name", Store.text(project, "name"));
                view.addProperty("description", Store.text(project, "remark"));
                list.add(view);
            }
        }
        return Store.page(list, 1, Math.max(list.size(), 1));
    }

    // ---------------------------------------------------------------- patients of a plan

    /** GET fuv/patientInviteList?page&keyword&fuvProjectId: the doctor's patients not on the plan. */
    static Object projectPatientCandidates(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String projectId = request.param("fuvProjectId");
        String keyword = request.param("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject patient : myPatients(request.store, uid)) {
            if ((projectId == null || plan(request.store, projectId, Store.text(patient, "uid")) == null)
                    && (keyword == null || contains(patient, "name", keyword))) {
                list.add(patientView(patient));
            }
        }
        return Store.page(list, request.intParam("page", 1), 20);
    }

    /** POST fuv/patientAdd: fuvProjectId, ids (JSON array of patients). They join without a start date (a to-do). */
    static Object projectPatientAdd(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = runningProject(request.store, request.param("fuvProjectId"), uid);
        List<String> patientIds = Store.ids(request.param("ids"));
        if (patientIds.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择患者");
        }
        String groupId = Store.text(project, "fuvGroupId");
        String projectId = Store.text(project, "id");
        for (String patientId : patientIds) {
            JsonObject patient = patient(request.store, patientId);
            addToGroup(request.store, groupId, patientId);
            if (plan(request.store, projectId, patientId) != null) {
                continue;
            }
            JsonObject plan = newPlan(request.store, project, patientId);
            plan.addProperty("startDate", 0);
            settleTodos(request.store, "SET_FUV_PROJECT", groupId, null, patientId);
            todo(request.store, "SET_TIME", "请设置" + Store.text(patient, "name") + "的随访开始时间",
                    patientId, groupId, projectId, null);
        }
        return null;
    }

    /** GET fuv/patientList?fuvProjectId&page&size&untreated: the plan's patients (untreated 1: those without a start date). */
    static Object projectPatients(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String projectId = Store.text(memberProject(request.store, request.param("fuvProjectId"), uid), "id");
        boolean untreated = request.intParam("untreated", 0) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plan : request.store.table("fuvPatientPlans")) {
            if (!projectId.equals(Store.text(plan, "fuvProjectId"))) {
                continue;
            }
            long start = plan.get("startDate").getAsLong();
            if (untreated && (start != 0 || !DOING.equals(Store.text(plan, "status")))) {
                continue;
            }
            JsonObject patient = patient(request.store, Store.text(plan, "patientId"));
            patient.addProperty("fuvStartTime", start);
            patient.addProperty("fuvStatus", Store.text(plan, "status"));
            list.add(0, patient);
        }
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** POST fuv/patient/start: fuvProjectId, patientId, startDate (yyyy-M-d). Lays out the schedule. */
    static Object startPatient(BackendServer.Request request) {
        start(request, request.param("fuvProjectId"));
        return null;
    }

    /** POST fuv/patient/setPlan: patientId, bizId (the plan), startDate: as fuv/patient/start. */
    static Object setPlan(BackendServer.Request request) {
        start(request, request.param("bizId"));
        return null;
    }

    /** GET fuv/patient/info?fuvProjectId&patientId: the patient on the plan. */
    static Object patientInfo(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = memberProject(request.store, request.param("fuvProjectId"), uid);
        String patientId = request.param("patientId");
        JsonObject plan = patientPlan(request.store, project, patientId);
        JsonObject info = new JsonObject();
        info.addProperty("id", Store.text(plan, "id"));
        info.addProperty("patientId", patientId);
        info.add("patient", patient(request.store, patientId));
        info.addProperty("fuvProjectId", Store.text(project, "id"));
        info.addProperty("fuvProjectName", Store.text(project, "name"));
        JsonObject group = request.store.find("fuvGroups", "id", Store.text(project, "fuvGroupId"));
        info.addProperty("fuvId", Store.text(group, "id"));
        info.addProperty("fuvName", Store.text(group, "name"));
        info.addProperty("fuvStartTime", plan.get("startDate").getAsLong());
        info.addProperty("fuvEndTime", STOP.equals(Store.text(plan, "status")) ? plan.get("stopTime").getAsLong() : 0);
        info.addProperty("fuvStatus", Store.text(plan, "status"));
        info.addProperty("isFuvPatient", 1);
        return info;
    }

    /** POST fuv/patient/stop: fuvProjectId, patientId, stopCode, stopReason, stopTime (yyyy-MM-dd). */
    static Object stopPatient(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = memberProject(request.store, request.param("fuvProjectId"), uid);
        JsonObject plan = patientPlan(request.store, project, request.param("patientId"));
        if (!DOING.equals(Store.text(plan, "status"))) {
            throw BackendServer.ApiException.refuse("该患者的随访已终止");
        }
        String stopCode = request.required("stopCode", "请选择终止原因");
        String time = request.param("stopTime");
        long stopTime = time == null || time.isEmpty() ? System.currentTimeMillis() : date(time);
        endPlan(request.store, plan, stopCode, request.param("stopReason"), stopTime);
        dynamic(request.store, Store.text(project, "fuvGroupId"), "PATIENT_STOP",
                Store.text(patient(request.store, Store.text(plan, "patientId")), "name") + "的随访已终止");
        return null;
    }

    /**
     * GET fuv/patient/schedule?patientId&fuvProjectId&page&size&type: the items due from today on,
     * in date order (type -1 or 0), or with type 1 the earlier ones, a page going back in time at a
     * time (each page in date order). forwardNext says whether earlier items are left,
     * backwardNext whether later ones are.
     */
    static Object schedule(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String patientId = request.param("patientId");
        String projectId = request.param("fuvProjectId");
        Set<String> plans = new LinkedHashSet<>();
        for (JsonObject project : myProjects(request.store, uid)) {
            if (projectId == null || projectId.equals(Store.text(project, "id"))) {
                JsonObject plan = plan(request.store, Store.text(project, "id"), patientId);
                if (plan != null) {
                    plans.add(Store.text(plan, "id"));
                }
            }
        }
        long today = startOfDay(System.currentTimeMillis());
        List<JsonObject> past = new ArrayList<>();
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject entry : request.store.table("fuvSchedules")) {
            if (plans.contains(Store.text(entry, "fuvPatientPlanId"))) {
                (entry.get("createTime").getAsLong() < today ? past : coming).add(entry);
            }
        }
        Comparator<JsonObject> byDate = Comparator.comparingLong(entry -> entry.get("createTime").getAsLong());
        past.sort(byDate.reversed());
        coming.sort(byDate);
        int page = request.intParam("page", 1);
        int size = request.intParam("size", 20);
        boolean earlier = request.intParam("type", -1) == 1;
        JsonObject result = Store.page(earlier ? past : coming, page, size);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : result.getAsJsonArray("list")) {
            items.add(scheduleView(item.getAsJsonObject(), today, coming.isEmpty() ? null : coming.get(0)));
        }
        if (earlier) {
            Collections.reverse(items);
        }
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        result.add("list", list);
        int next = result.get("next").getAsInt();
        result.addProperty("forwardNext", earlier ? next : past.isEmpty() ? 0 : 1);
        result.addProperty("backwardNext", earlier ? 0 : next);
        JsonObject response = new JsonObject();
        response.add("fuvSchedules", result);
        return response;
    }

    /** POST fuv/remindPatient: patientId. Kept as a reminder for the patient. */
    static Object remindPatient(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String patientId = Store.text(patient(request.store, request.param("patientId")), "uid");
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id", request.store.newId());
        reminder.addProperty("doctorId", uid);
        reminder.addProperty("patientId", patientId);
        reminder.addProperty("createTime", System.currentTimeMillis());
        request.store.table("fuvReminders").add(reminder);
        return null;
    }

    // ---------------------------------------------------------------- to-dos and work orders

    /** GET fuv/todoList?fuvGroupId&type&dealStatus&page&size: the group's to-dos in that state, latest first. */
    static Object todoList(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String groupId = Store.text(memberGroup(request.store, request.param("fuvGroupId"), uid), "id");
        String state = request.param("dealStatus");
        String type = request.param("type");
        List<JsonObject> list = new ArrayList<>();
        int todoCount = 0;
        int abeyanceCount = 0;
        for (JsonObject todo : request.store.table("fuvTodos")) {
            if (!groupId.equals(Store.text(todo, "fuvGroupId"))) {
                continue;
            }
            String dealStatus = Store.text(todo, "dealStatus");
            todoCount += UNTREATED.equals(dealStatus) ? 1 : 0;
            abeyanceCount += ABEYANCE.equals(dealStatus) ? 1 : 0;
            if ((state == null || state.isEmpty() ? UNTREATED : state).equals(dealStatus)
                    && (type == null || type.isEmpty() || type.equals(Store.text(todo, "type")))) {
                JsonObject view = Store.copy(todo);
                view.add("patient", patient(request.store, Store.text(todo, "patientId")));
                list.add(0, view);
            }
        }
        JsonObject page = Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
        page.addProperty("todoCount", todoCount);
        page.addProperty("abeyanceCount", abeyanceCount);
        return page;
    }

    /** POST fuv/todoStatusModify: id, dealStatus (UNTREATED, PROCESSED or ABEYANCE). */
    static Object todoStatus(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject todo = memberTodo(request.store, request.param("id"), uid);
        String state = request.param("dealStatus");
        if (!UNTREATED.equals(state) && !PROCESSED.equals(state) && !ABEYANCE.equals(state)) {
            throw BackendServer.ApiException.refuse("待办状态不正确");
        }
        todo.addProperty("dealStatus", state);
        return null;
    }

    /** POST fuv/todoDeleteById: id. */
    static Object todoDelete(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        request.store.table("fuvTodos").remove(memberTodo(request.store, request.param("id"), uid));
        return null;
    }

    /** POST fuv/todoDeleteAbeyance: fuvProjectId (the group's id, as the app sends it). Deletes the group's ignored to-dos. */
    static Object todoDeleteAbeyance(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        String groupId = Store.text(memberGroup(request.store, request.param("fuvProjectId"), uid), "id");
        request.store.table("fuvTodos").removeIf(todo -> groupId.equals(Store.text(todo, "fuvGroupId"))
                && ABEYANCE.equals(Store.text(todo, "dealStatus")));
        return null;
    }

    /** GET fuv/work/detail?fuvWorkId: the work order with its patient, files, flow and history. */
    static Object workDetail(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject work = memberWork(request.store, request.param("fuvWorkId"), uid);
        JsonObject view = Store.copy(work);
        view.add("patient", patient(request.store, Store.text(work, "patientId")));
        return view;
    }

    /**
     * POST fuv/work/addAdvice: fuvWorkId, flowId (the step being handled), advice, resultCode. The
     * step is done and the next one starts; after the last the order is finished and its to-do
     * settled.
     */
    static Object workAdvice(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject work = memberWork(request.store, request.param("fuvWorkId"), Store.text(me, "uid"));
        String advice = request.param("advice");
        if (advice == null || advice.trim().isEmpty()) {
            throw BackendServer.ApiException.refuse("处理意见不能为空");
        }
        String flowId = Store.text(work, "currFlowId");
        if (flowId == null || !flowId.equals(request.param("flowId"))) {
            throw BackendServer.ApiException.refuse("该工单已处理");
        }
        long now = System.currentTimeMillis();
        JsonObject history = new JsonObject();
        history.addProperty("operator", Store.text(me, "name"));
        history.addProperty("content", advice);
        history.addProperty("resultCode", request.param("resultCode"));
        history.addProperty("operateDate", now);
        work.getAsJsonArray("historys").add(history);
        JsonObject nextNode = null;
        boolean passed = false;
        for (JsonElement element : work.getAsJsonArray("flowNodes")) {
            JsonObject node = element.getAsJsonObject();
            if (passed && nextNode == null) {
                nextNode = node;
            }
            if (flowId.equals(Store.text(node, "id"))) {
                node.addProperty("status", "done");
                node.addProperty("operator", Store.text(me, "name"));
                node.addProperty("operateDate", now);
                passed = true;
            }
        }
        if (nextNode != null) {
            nextNode.addProperty("status", "doing");
            work.addProperty("currFlowId", Store.text(nextNode, "id"));
        } else {
            work.remove("currFlowId");
            work.addProperty("status", "已完成");
            for (JsonObject todo : request.store.table("fuvTodos")) {
                if ("WORK_ORDER".equals(Store.text(todo, "type")) && Store.text(work, "id").equals(Store.text(todo, "fuvScheduleId"))) {
                    todo.addProperty("dealStatus", PROCESSED);
                }
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- the older follow-up index

    /** GET fuv/statistics?page&size: per running plan, the patients who filled in a questionnaire and those who did not. */
    static Object statistics(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject project : myProjects(request.store, uid)) {
            if (!DOING.equals(Store.text(project, "status"))) {
                continue;
            }
            int complete = 0;
            int incomplete = 0;
            for (JsonObject plan : plansOfProject(request.store, Store.text(project, "id"))) {
                if (answered(request.store, plan)) {
                    complete++;
                } else {
                    incomplete++;
                }
            }
            JsonObject view = new JsonObject();
            view.addProperty("id", Store.text(project, "id"));
            view.addProperty("name", Store.text(project, "name"));
            view.addProperty("complete", complete);
            view.addProperty("incomplete", incomplete);
            list.add(view);
        }
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** GET fuv/statistics/detail?fuvPlanId&flat&page&size: the plan's patients who filled in a questionnaire (flat 1) or not (0). */
    static Object statisticsDetail(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        JsonObject project = memberProject(request.store, request.param("fuvPlanId"), uid);
        int flat = request.intParam("flat", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plan : plansOfProject(request.store, Store.text(project, "id"))) {
            boolean answered = answered(request.store, plan);
            if ((flat != 0 && flat != 1) || answered == (flat == 1)) {
                list.add(patient(request.store, Store.text(plan, "patientId")));
            }
        }
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    /** GET fuv/getNewFeedback?page&size: questionnaires the patients of the doctor's plans submitted, latest first. */
    static Object newFeedback(BackendServer.Request request) {
        String uid = Store.text(request.user(), "uid");
        Set<String> projects = new LinkedHashSet<>();
        for (JsonObject project : myProjects(request.store, uid)) {
            projects.add(Store.text(project, "id"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : request.store.table("fuvSchedules")) {
            if (projects.contains(Store.text(entry, "fuvProjectId")) && entry.get("type").getAsInt() == 2
                    && entry.get("status").getAsInt() == 1) {
                JsonObject task = new JsonObject();
                task.addProperty("id", Store.text(entry, "id"));
                task.addProperty("refId", Store.text(entry, "bizId"));
                task.addProperty("feedBackDate", entry.get("submitTime").getAsLong());
                task.addProperty("executeDate", entry.get("createTime").getAsLong());
                task.addProperty("typeName", Store.text(entry, "title"));
                task.addProperty("fuvPlanId", Store.text(entry, "fuvProjectId"));
                task.addProperty("fuvPlanItemId", Store.text(entry, "id"));
                task.addProperty("state", 1);
                task.addProperty("type", "QUESTION");
                task.add("patient", patient(request.store, Store.text(entry, "patientId")));
                list.add(task);
            }
        }
        list.sort(Comparator.comparingLong((JsonObject task) -> task.get("feedBackDate").getAsLong()).reversed());
        return Store.page(list, request.intParam("page", 1), request.intParam("size", 20));
    }

    // ---------------------------------------------------------------- rules

    private static void start(BackendServer.Request request, String projectId) {
        JsonObject me = request.user();
        JsonObject project = runningProject(request.store, projectId, Store.text(me, "uid"));
        String patientId = Store.text(patient(request.store, request.param("patientId")), "uid");
        String text = request.param("startDate");
        if (text == null || text.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择随访开始时间");
        }
        long startDate = date(text);
        String groupId = Store.text(project, "fuvGroupId");
        addToGroup(request.store, groupId, patientId);
        JsonObject plan = plan(request.store, Store.text(project, "id"), patientId);
        if (plan == null) {
            plan = newPlan(request.store, project, patientId);
        }
        plan.addProperty("status", DOING);
        plan.addProperty("startDate", startDate);
        plan.remove("stopCode");
        plan.remove("stopReason");
        plan.addProperty("stopTime", 0);
        String planId = Store.text(plan, "id");
        request.store.table("fuvSchedules").removeIf(entry -> planId.equals(Store.text(entry, "fuvPatientPlanId"))
                && entry.get("status").getAsInt() == 0);
        JsonObject template = template(request.store, Store.text(project, "fuvPlanId"));
        addItems(request.store, plan, project, template, "questionnaires", 2, "随访问卷", startDate);
        addItems(request.store, plan, project, template, "patientEdus", 5, "患者教育", startDate);
        addItems(request.store, plan, project, template, "returnVisits", 3, "复诊提醒", startDate);
        relationState(request.store, plan, Store.text(project, "name"));
        settleTodos(request.store, "SET_FUV_PROJECT", groupId, null, patientId);
        settleTodos(request.store, "SET_TIME", groupId, Store.text(project, "id"), patientId);
        dynamic(request.store, groupId, "PATIENT_START", Store.text(patient(request.store, patientId), "name")
                + "开始随访计划" + Store.text(project, "name"));
    }

    private static void addItems(Store store, JsonObject plan, JsonObject project, JsonObject template, String field,
                                 int type, String title, long startDate) {
        for (JsonElement element : array(template, field)) {
            JsonObject item = element.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", store.newId());
            entry.addProperty("fuvPatientPlanId", Store.text(plan, "id"));
            entry.addProperty("fuvProjectId", Store.text(project, "id"));
            entry.addProperty("patientId", Store.text(plan, "patientId"));
            entry.addProperty("type", type);
            String bizId = Store.text(item, "referenceId");
            entry.addProperty("bizId", type == 3 ? Store.text(project, "id") : bizId != null ? bizId : Store.text(item, "id"));
            entry.addProperty("title", title);
            entry.addProperty("name", Store.text(item, "name"));
            entry.addProperty("status", 0);
            JsonElement days = item.get("days");
            entry.addProperty("createTime", startDate + (days == null ? 0 : days.getAsLong()) * DAY);
            store.table("fuvSchedules").add(entry);
        }
    }

    /** Ends a patient's plan: its items not yet due and not submitted go, its open to-dos are settled. */
    private static void endPlan(Store store, JsonObject plan, String stopCode, String stopReason, long stopTime) {
        plan.addProperty("status", STOP);
        plan.addProperty("stopCode", stopCode);
        plan.addProperty("stopReason", stopReason);
        plan.addProperty("stopTime", stopTime);
        String planId = Store.text(plan, "id");
        long end = startOfDay(stopTime) + DAY;
        store.table("fuvSchedules").removeIf(entry -> planId.equals(Store.text(entry, "fuvPatientPlanId"))
                && entry.get("status").getAsInt() == 0 && entry.get("createTime").getAsLong() >= end);
        settleTodos(store, "SET_TIME", Store.text(plan, "fuvGroupId"), Store.text(plan, "fuvProjectId"),
                Store.text(plan, "patientId"));
        relationState(store, plan, Store.text(store.find("fuvProjects", "id", Store.text(plan, "fuvProjectId")), "name"));
    }

    /** Sets the matching open to-dos (of the plan, when projectId is given) to PROCESSED. */
    private static void settleTodos(Store store, String type, String groupId, String projectId, String patientId) {
        for (JsonObject todo : store.table("fuvTodos")) {
            if (type.equals(Store.text(todo, "type")) && groupId.equals(Store.text(todo, "fuvGroupId"))
                    && patientId.equals(Store.text(todo, "patientId"))
                    && (projectId == null || projectId.equals(Store.text(todo, "fuvProjectId")))
                    && !PROCESSED.equals(Store.text(todo, "dealStatus"))) {
                todo.addProperty("dealStatus", PROCESSED);
            }
        }
    }

    private static void todo(Store store, String type, String description, String patientId, String groupId,
                             String projectId, String workId) {
        JsonObject todo = new JsonObject();
        todo.addProperty("id", store.newId());
        todo.addProperty("type", type);
        todo.addProperty("dealStatus", UNTREATED);
        todo.addProperty("description", description);
        todo.addProperty("createTime", System.currentTimeMillis());
        todo.addProperty("patientId", patientId);
        todo.addProperty("fuvGroupId", groupId);
        todo.addProperty("fuvProjectId", projectId);
        todo.addProperty("fuvScheduleId", workId);
        store.table("fuvTodos").add(todo);
    }

    private static void dynamic(Store store, String groupId, String type, String description) {
        JsonObject dynamic = new JsonObject();
        dynamic.addProperty("id", store.newId());
        dynamic.addProperty("fuvGroupId", groupId);
        dynamic.addProperty("type", type);
        dynamic.addProperty("description", description);
        dynamic.addProperty("createTime", System.currentTimeMillis());
        store.table("fuvDynamics").add(dynamic);
    }

    /** Adds the patient to the group's patients; false when already there. */
    private static boolean addToGroup(Store store, String groupId, String patientId) {
        if (groupPatientIds(store, groupId).contains(patientId)) {
            return false;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("fuvGroupId", groupId);
        entry.addProperty("patientId", patientId);
        entry.addProperty("createTime", System.currentTimeMillis());
        store.table("fuvGroupPatients").add(entry);
        return true;
    }

    private static JsonObject newPlan(Store store, JsonObject project, String patientId) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", store.newId());
        plan.addProperty("fuvProjectId", Store.text(project, "id"));
        plan.addProperty("fuvGroupId", Store.text(project, "fuvGroupId"));
        plan.addProperty("patientId", patientId);
        plan.addProperty("startDate", 0);
        plan.addProperty("status", DOING);
        plan.addProperty("stopTime", 0);
        plan.addProperty("createTime", System.currentTimeMillis());
        store.table("fuvPatientPlans").add(plan);
        return plan;
    }

    private static void addProject(Store store, JsonObject group, JsonObject chosen, String uid) {
        String templateId = Store.text(chosen, "id");
        template(store, templateId);
        String name = Store.text(chosen, "name");
        if (name == null || name.isEmpty()) {
            name = templateName(store, templateId);
        }
        long now = System.currentTimeMillis();
        JsonObject project = new JsonObject();
        project.addProperty("id", store.newId());
        project.addProperty("fuvGroupId", Store.text(group, "id"));
        project.addProperty("fuvPlanId", templateId);
        project.addProperty("name", name);
        project.addProperty("fuvPlanName", templateName(store, templateId));
        project.addProperty("targetCount", 0);
        project.addProperty("remark", "");
        project.addProperty("status", DOING);
        project.addProperty("createBy", uid);
        project.addProperty("createTime", now);
        project.addProperty("lastUpdateTime", now);
        store.table("fuvProjects").add(project);
    }

    /** name, remark (into remarkField) or targetPatientNumber of fuv/edit and fuv/group/edit. */
    private static void edit(BackendServer.Request request, JsonObject target, String remarkField) {
        String name = request.param("name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw BackendServer.ApiException.refuse("名称不能为空");
            }
            target.addProperty("name", name.trim());
        }
        String remark = request.param("remark");
        if (remark != null) {
            target.addProperty(remarkField, remark);
        }
        String target0 = request.param("targetPatientNumber");
        if (target0 != null) {
            int count;
            try {
                count = Integer.parseInt(target0.trim());
            } catch (NumberFormatException e) {
                count = 0;
            }
            if (count < 1) {
                throw BackendServer.ApiException.refuse("请输入>=1的整数");
            }
            target.addProperty("targetCount", count);
        }
    }

    private static List<JsonObject> chosenTemplates(BackendServer.Request request) {
        List<JsonObject> chosen = new ArrayList<>();
        String data = request.param("projectData");
        try {
            JsonElement parsed = data == null || data.isEmpty() ? null : new JsonParser().parse(data);
            if (parsed != null && parsed.isJsonArray()) {
                for (JsonElement element : parsed.getAsJsonArray()) {
                    if (element.isJsonObject() && Store.text(element.getAsJsonObject(), "id") != null) {
                        chosen.add(element.getAsJsonObject());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            chosen.clear();
        }
        if (chosen.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择随访模板");
        }
        return chosen;
    }

    // ---------------------------------------------------------------- views

    /** A group as FlupStatisticsDetailInfo; with its doctors when asked. */
    private static JsonObject groupView(Store store, JsonObject group, boolean withDoctors) {
        String id = Store.text(group, "id");
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("name", Store.text(group, "name"));
        view.addProperty("appRemark", Store.text(group, "appRemark"));
        view.addProperty("createBy", Store.text(group, "createBy"));
        view.addProperty("status", Store.text(group, "status"));
        // The QR link CaptureActivity routes: app/config's QRCODE_DOMAIN, then _type=1&fuvProjectId&inviterId.
        List<JsonObject> config = store.table("appConfig");
        String domain = config.isEmpty() ? "" : Store.text(config.get(0), "QRCODE_DOMAIN");
        view.addProperty("inviteUrl", domain + "?_type=1&fuvProjectId=" + id + "&inviterId=" + Store.text(group, "createBy"));
        int running = 0;
        for (JsonObject project : projectsOf(store, id)) {
            running += DOING.equals(Store.text(project, "status")) ? 1 : 0;
        }
        view.addProperty("projectCount", running);
        int target = group.get("targetCount").getAsInt();
        view.addProperty("targetCount", target);
        view.add("statistics", statistics(store, id, null, target));
        if (withDoctors) {
            JsonArray doctors = new JsonArray();
            doctors(store, group).forEach(doctors::add);
            view.add("doctors", doctors);
        }
        return view;
    }

    /** A plan as FlupStatisticsDetailInfo: statistics and its first three patients. */
    private static JsonObject projectView(Store store, JsonObject project) {
        String id = Store.text(project, "id");
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("name", Store.text(project, "name"));
        view.addProperty("appRemark", Store.text(project, "remark"));
        view.addProperty("createBy", Store.text(project, "createBy"));
        view.addProperty("status", Store.text(project, "status"));
        int target = project.get("targetCount").getAsInt();
        view.addProperty("targetCount", target);
        view.add("statistics", statistics(store, Store.text(project, "fuvGroupId"), id, target));
        JsonArray patients = new JsonArray();
        for (JsonObject plan : plansOfProject(store, id)) {
            if (patients.size() < 3) {
                patients.add(patient(store, Store.text(plan, "patientId")));
            }
        }
        view.add("patients", patients);
        return view;
    }

    /**
     * Patient counts of a group (projectId null) or of one plan: all, added in the last 7 days,
     * following, and ended by reason (distinct patients); the open to-dos.
     */
    private static JsonObject statistics(Store store, String groupId, String projectId, int target) {
        long weekAgo = System.currentTimeMillis() - 7 * DAY;
        Set<String> all = new LinkedHashSet<>();
        Set<String> added = new LinkedHashSet<>();
        if (projectId == null) {
            for (JsonObject entry : store.table("fuvGroupPatients")) {
                if (groupId.equals(Store.text(entry, "fuvGroupId"))) {
                    all.add(Store.text(entry, "patientId"));
                    if (entry.get("createTime").getAsLong() >= weekAgo) {
                        added.add(Store.text(entry, "patientId"));
                    }
                }
            }
        }
        Set<String> normal = new LinkedHashSet<>();
        Set<String> lose = new LinkedHashSet<>();
        Set<String> returns = new LinkedHashSet<>();
        Set<String> death = new LinkedHashSet<>();
        Set<String> other = new LinkedHashSet<>();
        for (JsonObject plan : store.table("fuvPatientPlans")) {
            if (!groupId.equals(Store.text(plan, "fuvGroupId"))
                    || (projectId != null && !projectId.equals(Store.text(plan, "fuvProjectId")))) {
                continue;
            }
            String patientId = Store.text(plan, "patientId");
            if (projectId != null) {
                all.add(patientId);
                if (plan.get("createTime").getAsLong() >= weekAgo) {
                    added.add(patientId);
                }
            }
            if (DOING.equals(Store.text(plan, "status"))) {
                normal.add(patientId);
                continue;
            }
            String code = Store.text(plan, "stopCode");
            ("LOST".equals(code) ? lose : "HOSPITALIZED".equals(code) ? returns : "DEAD".equals(code) ? death : other)
                    .add(patientId);
        }
        int todos = 0;
        for (JsonObject todo : store.table("fuvTodos")) {
            if (groupId.equals(Store.text(todo, "fuvGroupId")) && UNTREATED.equals(Store.text(todo, "dealStatus"))
                    && (projectId == null || projectId.equals(Store.text(todo, "fuvProjectId")))) {
                todos++;
            }
        }
        JsonObject statistics = new JsonObject();
        statistics.addProperty("targetCount", target);
        statistics.addProperty("totalCount", all.size());
        statistics.addProperty("additionCount", added.size());
        statistics.addProperty("normalCount", normal.size());
        statistics.addProperty("loseCount", lose.size());
        statistics.addProperty("returnsCount", returns.size());
        statistics.addProperty("deathCount", death.size());
        statistics.addProperty("otherCount", other.size());
        statistics.addProperty("todoCount", todos);
        return statistics;
    }

    /** A schedule item as FuvScheduleInfo: the next item due is highlighted (1), past ones greyed (2). */
    private static JsonObject scheduleView(JsonObject entry, long today, JsonObject nextDue) {
        JsonObject view = new JsonObject();
        for (String field : new String[]{"id", "bizId", "title", "name", "submitInfo"}) {
            view.addProperty(field, Store.text(entry, field));
        }
        int status = entry.get("status").getAsInt();
        long time = entry.get("createTime").getAsLong();
        view.addProperty("type", entry.get("type").getAsInt());
        view.addProperty("status", status);
        view.addProperty("createTime", time);
        view.addProperty("highLight", entry == nextDue ? 1 : time < today ? 2 : 0);
        view.addProperty("description", status == 1 ? "已完成" : time < today ? "未完成" : "待完成");
        return view;
    }

    /** A template (or library entry) as FollowUpDetailInfo: id, name, description, advices. */
    private static JsonObject planView(JsonObject template, String id, String name) {
        JsonObject view = new JsonObject();
        view.addProperty("id", id);
        view.addProperty("name", name);
        view.addProperty("description", Store.text(template, "description"));
        view.add("advices", array(template, "advices"));
        return view;
    }

    private static JsonObject patientView(JsonObject patient) {
        return Store.copy(patient);
    }

    private static List<JsonObject> doctors(Store store, JsonObject group) {
        List<JsonObject> list = new ArrayList<>();
        for (String uid : Store.ids(group, "doctorIds")) {
            JsonObject user = store.find("users", "uid", uid);
            if (user != null) {
                list.add(AccountEndpoints.view(user));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- lookups

    /** A system template by its id, or the system template behind a library entry's id. */
    static JsonObject template(Store store, String id) {
        JsonObject template = store.find("fuvTemplates", "id", id);
        if (template == null) {
            JsonObject entry = store.find("fuvUserTemplates", "id", id);
            template = entry == null ? null : store.find("fuvTemplates", "id", Store.text(entry, "templateId"));
        }
        if (template == null) {
            throw BackendServer.ApiException.refuse("随访模板不存在");
        }
        return template;
    }

    private static String templateName(Store store, String id) {
        JsonObject entry = store.find("fuvUserTemplates", "id", id);
        return Store.text(entry != null ? entry : template(store, id), "name");
    }

    private static JsonObject group(Store store, String id) {
        JsonObject group = store.find("fuvGroups", "id", id);
        if (group == null) {
            throw BackendServer.ApiException.refuse("随访组不存在");
        }
        return group;
    }

    /** The group, which the doctor must be a member of. */
    private static JsonObject memberGroup(Store store, String id, String uid) {
        JsonObject group = group(store, id);
        if (!Store.ids(group, "doctorIds").contains(uid)) {
            throw BackendServer.ApiException.refuse("您不是该随访组的成员");
        }
        return group;
    }

    private static JsonObject memberProject(Store store, String id, String uid) {
        return memberRow(store, "fuvProjects", id, uid, "随访计划不存在");
    }

    private static JsonObject runningProject(Store store, String id, String uid) {
        JsonObject project = memberProject(store, id, uid);
        if (!DOING.equals(Store.text(project, "status"))) {
            throw BackendServer.ApiException.refuse("该随访计划已终止");
        }
        return project;
    }

    private static JsonObject memberTodo(Store store, String id, String uid) {
        return memberRow(store, "fuvTodos", id, uid, "待办不存在");
    }

    private static JsonObject memberWork(Store store, String id, String uid) {
        return memberRow(store, "fuvWorks", id, uid, "工单不存在");
    }

    /** A row of the table that belongs to a group (fuvGroupId) the doctor is a member of. */
    private static JsonObject memberRow(Store store, String table, String id, String uid, String missing) {
        JsonObject row = store.find(table, "id", id);
        if (row == null) {
            throw BackendServer.ApiException.refuse(missing);
        }
        memberGroup(store, Store.text(row, "fuvGroupId"), uid);
        return row;
    }

    private static List<JsonObject> myGroups(Store store, String uid) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : store.table("fuvGroups")) {
            if (Store.ids(group, "doctorIds").contains(uid)) {
                groups.add(group);
            }
        }
        return groups;
    }

    private static List<JsonObject> myProjects(Store store, String uid) {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject group : myGroups(store, uid)) {
            projects.addAll(projectsOf(store, Store.text(group, "id")));
        }
        return projects;
    }

    private static List<JsonObject> projectsOf(Store store, String groupId) {
        List<JsonObject> projects = new ArrayList<>();
        for (JsonObject project : store.table("fuvProjects")) {
            if (groupId.equals(Store.text(project, "fuvGroupId"))) {
                projects.add(project);
            }
        }
        return projects;
    }

    private static List<String> groupPatientIds(Store store, String groupId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject entry : store.table("fuvGroupPatients")) {
            if (groupId.equals(Store.text(entry, "fuvGroupId"))) {
                ids.add(Store.text(entry, "patientId"));
            }
        }
        return ids;
    }

    /** The patient's plan on the project, or null. */
    private static JsonObject plan(Store store, String projectId, String patientId) {
        for (JsonObject plan : store.table("fuvPatientPlans")) {
            if (projectId.equals(Store.text(plan, "fuvProjectId")) && patientId != null
                    && patientId.equals(Store.text(plan, "patientId"))) {
                return plan;
            }
        }
        return null;
    }

    private static JsonObject patientPlan(Store store, JsonObject project, String patientId) {
        JsonObject plan = plan(store, Store.text(project, "id"), patientId);
        if (plan == null) {
            throw BackendServer.ApiException.refuse("该患者不在此随访计划中");
        }
        return plan;
    }

    private static List<JsonObject> plansOf(Store store, String groupId, String patientId) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : store.table("fuvPatientPlans")) {
            if (groupId.equals(Store.text(plan, "fuvGroupId")) && patientId.equals(Store.text(plan, "patientId"))) {
                plans.add(plan);
            }
        }
        return plans;
    }

    private static List<JsonObject> plansOfProject(Store store, String projectId) {
        List<JsonObject> plans = new ArrayList<>();
        for (JsonObject plan : store.table("fuvPatientPlans")) {
            if (projectId.equals(Store.text(plan, "fuvProjectId"))) {
                plans.add(plan);
            }
        }
        return plans;
    }

    /** Whether the patient submitted a questionnaire of this plan. */
    private static boolean answered(Store store, JsonObject plan) {
        for (JsonObject entry : store.table("fuvSchedules")) {
            if (Store.text(plan, "id").equals(Store.text(entry, "fuvPatientPlanId")) && entry.get("type").getAsInt() == 2
                    && entry.get("status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** A patient as UserInfo. */
    private static JsonObject patient(Store store, String id) {
        JsonObject patient = id == null ? null : store.find("patients", "uid", id);
        if (patient == null) {
            throw BackendServer.ApiException.refuse("患者不存在");
        }
        return patientView(patient);
    }

    /** The doctor's own patients (F6's "doctorPatients" entries of the doctor), with the entry's reportTime. */
    private static List<JsonObject> myPatients(Store store, String uid) {
        List<JsonObject> patients = new ArrayList<>();
        for (JsonObject relation : store.table("doctorPatients")) {
            JsonObject patient = store.find("patients", "uid", Store.text(relation, "patientId"));
            if (uid.equals(Store.text(relation, "doctorId")) && patient != null) {
                patient = Store.copy(patient);
                if (relation.has("reportTime")) {
                    patient.add("reportTime", relation.get("reportTime"));
                }
                patients.add(patient);
            }
        }
        return patients;
    }

    /** Keeps the follow-up state of F6's "doctorPatients" entries (the group's doctors') in step with the plan. */
    private static void relationState(Store store, JsonObject plan, String projectName) {
        JsonObject group = store.find("fuvGroups", "id", Store.text(plan, "fuvGroupId"));
        for (JsonObject relation : store.table("doctorPatients")) {
            if (Store.text(plan, "patientId").equals(Store.text(relation, "patientId"))
                    && Store.ids(group, "doctorIds").contains(Store.text(relation, "doctorId"))) {
                relation.addProperty("fuvStatus", Store.text(plan, "status"));
                relation.addProperty("fuvProjectId", Store.text(plan, "fuvProjectId"));
                relation.addProperty("fuvProjectName", projectName);
            }
        }
    }

    private static boolean isDoctor(JsonObject user) {
        JsonElement role = user.get("roleId");
        return role != null && role.isJsonPrimitive() && role.getAsInt() >= ROLE_DOCTOR;
    }

    private static String chatGroup(Store store, JsonObject group) {
        return Store.text(FriendEndpoints.addGroup(store, Store.text(group, "name"), 12, Store.text(group, "createBy"),
                group.get("doctorIds")), "id");
    }

    // ---------------------------------------------------------------- values



    private static JsonArray array(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    private static boolean contains(JsonObject object, String field, String text) {
        String value = Store.text(object, field);
        return value != null && value.contains(text);
    }

    /** yyyy-M-d (zero-padded or not) as epoch ms at the start of that day. */
    private static long date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d");
        format.setLenient(false);
        try {
            return format.parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw BackendServer.ApiException.refuse("日期格式不正确");
        }
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
