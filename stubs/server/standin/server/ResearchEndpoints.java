/*
 * Stand-in for the app's HTTP backend (not available): research subjects (课题), from the app's
 * ResearchApiImpl and the screens that call it (SubjectListActivity, SubjectDetailActivity,
 * SubjectApplyActivity, MySubjectActivity with its two lists, DoctorMienActivity).
 *
 * - research/list (page, size, status): the subjects, newest first, only those of the status
 *   (PREPARE / PROGRESS / END) when given.
 * - research/get (projectId): one subject.
 *   A subject is sent as SubjectInfo with piList (the PIs' profiles), memberCount and isJoin: 1 when
 *   the session doctor is a member or has an application for it that was not rejected, else 0.
 * - research/personalList (page, size): the subjects the session doctor is a member of.
 * - research/apply (applyType JOIN_PROJECT with joinProjectId, planCompleteCase, planCompleteTime, or
 *   CUSTOM_PROJECT with projectName, researchProgramme, researchCenterCount, open, progress; always
 *   job, latestResearchDesc and the images academicFilesUrl / honorsFilesUrl as JSON arrays of URLs;
 *   applyId to change an earlier application): files the application for review (status
 *   AUDITING) and keeps job, research and images as the doctor's honour information. An ended
 *   subject, a second application to the same subject and changing a passed application are
 *   refused.
 * - research/applyList (page, size): the session doctor's applications, latest first, as
 *   SubjectApplyItemInfo {id, applyType, joinProjectId, projectName (the subject's name when
 *   joining), ..., applyTime, status}.
 * - research/getApplyInfo (applyId): {personalInfo: the session doctor's honour information,
 *   applyInfo: the application (only with applyId)}.
 * - research/getHonorInfo (doctorId): a doctor's honour information (null data when there is none).
 *
 * Data: "researchSubjects" {id, name, description, bannerUrl, status, leadOrg, competentOrg,
 * subsidizeType, collectArea, participateDepartment, medicalRecords, servicePageUrl, createTime,
 * piIds, memberIds}, "researchApplies" (what research/apply files; reviewing is the operator's) and
 * "researchHonors" {doctorId, job, latestResearchDesc, honorsFilesUrl, academicFilesUrl [{url, type}]}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class ResearchEndpoints {

    static final String JOIN = "JOIN_PROJECT";
    static final String CUSTOM = "CUSTOM_PROJECT";

    private ResearchEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("research/list", ResearchEndpoints::list);
        server.route("research/get", ResearchEndpoints::get);
        server.route("research/personalList", ResearchEndpoints::personalList);
        server.route("research/apply", ResearchEndpoints::apply);
        server.route("research/applyList", ResearchEndpoints::applyList);
        server.route("research/getApplyInfo", ResearchEndpoints::applyInfo);
        server.route("research/getHonorInfo", ResearchEndpoints::honorInfo);
    }

    static Object list(BackendServer.Request request) {
        JsonObject me = request.user();
        String status = request.param("status");
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject subject : subjects(request.store)) {
            if (status == null || status.equals(Store.text(subject, "status"))) {
                subjects.add(subjectView(request.store, me, subject));
            }
        }
        return Store.page(subjects, request.intParam("page", 1), request.intParam("size", 20));
    }

    static Object get(BackendServer.Request request) {
        return subjectView(request.store, request.user(), subject(request.store, request.param("projectId")));
    }

    static Object personalList(BackendServer.Request request) {
        JsonObject me = request.user();
        List<JsonObject> subjects = new ArrayList<>();
        for (JsonObject subject : subjects(request.store)) {
            if (contains(subject.getAsJsonArray("memberIds"), Store.text(me, "uid"))) {
                subjects.add(subjectView(request.store, me, subject));
            }
        }
        return Store.page(subjects, request.intParam("page", 1), request.intParam("size", 20));
    }

    static Object apply(BackendServer.Request request) {
        JsonObject me = request.user();
        String uid = Store.text(me, "uid");
        String job = request.required("job", "职务不能为空");
        String research = request.required("latestResearchDesc", "课题与论文发表不能为空");
        JsonArray academic = files(request.param("academicFilesUrl"), "请先上传学术任职图片");
        JsonArray honors = files(request.param("honorsFilesUrl"), "请先上传荣誉成就图片");
        String type = request.param("applyType");
        if (!JOIN.equals(type) && !CUSTOM.equals(type)) {
            throw BackendServer.ApiException.refuse("申请类型不正确");
        }

        JsonObject apply = null;
        if (request.param("applyId") != null) {
            apply = request.store.find("researchApplies", "id", request.param("applyId"));
            if (apply == null || !uid.equals(Store.text(apply, "doctorId"))) {
                throw BackendServer.ApiException.refuse("申请不存在");
            }
            if ("PASS".equals(Store.text(apply, "status"))) {
                throw BackendServer.ApiException.refuse("申请已通过，不能修改");
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("applyType", type);
        if (JOIN.equals(type)) {
            JsonObject subject = subject(request.store, request.param("joinProjectId"));
            if ("END".equals(Store.text(subject, "status"))) {
                throw BackendServer.ApiException.refuse("课题已结题");
            }
            JsonObject earlier = joinApplication(request.store, uid, Store.text(subject, "id"));
            if (earlier != null && earlier != apply) {
                throw BackendServer.ApiException.refuse("您已申请过该课题");
            }
            int cases = request.intParam("planCompleteCase", 0);
            long time = parseLong(request.param("planCompleteTime"));
            if (cases <= 0) {
                throw BackendServer.ApiException.refuse("请输入拟完成例数");
            }
            if (time <= 0) {
                throw BackendServer.ApiException.refuse("请选择预计完成时间");
            }
            fields.addProperty("joinProjectId", Store.text(subject, "id"));
            fields.addProperty("projectName", Store.text(subject, "name"));
            fields.addProperty("planCompleteCase", cases);
            fields.addProperty("planCompleteTime", time);
        } else {
            fields.addProperty("projectName", request.required("projectName", "请输入课题名称"));
            fields.addProperty("researchProgramme", request.required("researchProgramme", "请输入研究方案"));
            fields.addProperty("researchCenterCount", request.required("researchCenterCount", "请输入研究中心数量"));
            fields.addProperty("progress", request.required("progress", "请输入进展情况"));
            fields.addProperty("open", "true".equals(request.param("open")));
        }

        if (apply == null) {
            apply = new JsonObject();
            apply.addProperty("id", request.store.newId());
            apply.addProperty("doctorId", uid);
            request.store.table("researchApplies").add(apply);
        }
        for (String field : new String[]{"joinProjectId", "planCompleteCase", "planCompleteTime", "researchProgramme",
                "researchCenterCount", "progress", "open"}) {
            apply.remove(field);
        }
        for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
            apply.add(entry.getKey(), entry.getValue());
        }
        apply.addProperty("applyTime", System.currentTimeMillis());
        apply.addProperty("status", "AUDITING");

        JsonObject honor = request.store.find("researchHonors", "doctorId", uid);
        if (honor == null) {
            honor = new JsonObject();
            honor.addProperty("doctorId", uid);
            request.store.table("researchHonors").add(honor);
        }
        honor.addProperty("job", job);
        honor.addProperty("latestResearchDesc", research);
        honor.add("honorsFilesUrl", honors);
        honor.add("academicFilesUrl", academic);
        return null;
    }

    static Object applyList(BackendServer.Request request) {
        JsonObject me = request.user();
        List<JsonObject> applies = new ArrayList<>();
        for (JsonObject apply : request.store.table("researchApplies")) {
            if (Store.text(me, "uid").equals(Store.text(apply, "doctorId"))) {
                applies.add(apply);
            }
        }
        applies.sort(Comparator.comparingLong((JsonObject apply) -> apply.get("applyTime").getAsLong()).reversed());
        return Store.page(applies, request.intParam("page", 1), request.intParam("size", 20));
    }

    static Object applyInfo(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject result = new JsonObject();
        result.add("personalInfo", request.store.find("researchHonors", "doctorId", Store.text(me, "uid")));
        if (request.param("applyId") != null) {
            JsonObject apply = request.store.find("researchApplies", "id", request.param("applyId"));
            if (apply == null || !Store.text(me, "uid").equals(Store.text(apply, "doctorId"))) {
                throw BackendServer.ApiException.refuse("申请不存在");
            }
            result.add("applyInfo", apply);
        }
        return result;
    }

    static Object honorInfo(BackendServer.Request request) {
        request.user();
        return request.store.find("researchHonors", "doctorId", request.required("doctorId", "缺少医生"));
    }

    /** The subjects, newest first. */
    private static List<JsonObject> subjects(Store store) {
        List<JsonObject> subjects = new ArrayList<>(store.table("researchSubjects"));
        subjects.sort(Comparator.comparingLong((JsonObject subject) -> subject.get("createTime").getAsLong()).reversed());
        return subjects;
    }

    private static JsonObject subject(Store store, String id) {
        JsonObject subject = store.find("researchSubjects", "id", id);
        if (subject == null) {
            throw BackendServer.ApiException.refuse("课题不存在");
        }
        return subject;
    }

    private static JsonObject subjectView(Store store, JsonObject me, JsonObject subject) {
        JsonObject view = Store.copy(subject);
        view.remove("piIds");
        view.remove("memberIds");
        JsonArray pis = new JsonArray();
        for (JsonElement id : subject.getAsJsonArray("piIds")) {
            JsonObject pi = store.find("users", "uid", id.getAsString());
            if (pi != null) {
                pis.add(AccountEndpoints.view(pi));
            }
        }
        view.add("piList", pis);
        view.addProperty("memberCount", subject.getAsJsonArray("memberIds").size());
        String uid = Store.text(me, "uid");
        JsonObject apply = joinApplication(store, uid, Store.text(subject, "id"));
        boolean joined = contains(subject.getAsJsonArray("memberIds"), uid) || apply != null;
        view.addProperty("isJoin", joined ? 1 : 0);
        return view;
    }

    /** The doctor's application to join the subject that was not rejected, or null. */
    private static JsonObject joinApplication(Store store, String uid, String subjectId) {
        for (JsonObject apply : store.table("researchApplies")) {
            if (uid.equals(Store.text(apply, "doctorId")) && subjectId.equals(Store.text(apply, "joinProjectId"))
                    && !"REJECT".equals(Store.text(apply, "status"))) {
                return apply;
            }
        }
        return null;
    }

    /** Uploaded images as the app sends them (a JSON array of URLs), as PhotoInfo {url, type}. */
    private static JsonArray files(String json, String message) {
        JsonArray files = new JsonArray();
        try {
            if (json != null) {
                for (JsonElement url : new JsonParser().parse(json).getAsJsonArray()) {
                    if (!url.isJsonNull() && !url.getAsString().isEmpty()) {
                        JsonObject file = new JsonObject();
                        file.addProperty("url", url.getAsString());
                        file.addProperty("type", "IMAGE");
                        files.add(file);
                    }
                }
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw BackendServer.ApiException.refuse(message);
        }
        if (files.size() == 0) {
            throw BackendServer.ApiException.refuse(message);
        }
        return files;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement element : ids) {
            if (element.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
