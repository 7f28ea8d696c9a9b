/*
 * Stand-in for the app's HTTP backend (not available): the patients' consultations (康复咨询) as the
 * doctor sees them, from the app's DoctorApiImpl and the screens that call it (BusinessDynamic*,
 * PatientDiseaseDataActivity, InquiryProposeActivity, the abandoned MedicalRecordFragment).
 *
 * - trace/list (type, page, size): the business feed; type 1 is the session doctor's consultations,
 *   latest activity first, as DoctorTaskInfo {id = bizId = the consultation, type 1, status, title,
 *   name, description, avatar, createTime, lastUpdateTime, patient}; status is 3 (ended) once the
 *   consultation has an advice (F11's table "drAdvices", written by drAdvice/add), else 2 (running).
 *   serverStatus is the openFlat of the doctor's consultation service (business 1000 in
 *   "personalServers"), 0 when none. Other types have no entries here.
 * - consult/info (bizId), consult/patientInfo (bizId): a consultation of the session doctor as
 *   ConsultPatientDetailInfo {id, description, createTime, fileList, doctor, advice (its advices,
 *   latest first)}; a consultation of another doctor is refused. A patient's timeline
 *   (medicalRecord/list) carries the same detail of each of the patient's consultations.
 * - consult/getActivity (patientId): the doctor's running consultation with the patient (the
 *   latest), as DoctorTaskInfo; refused when there is none.
 * - consult (bizId, page, size): the consultation's patient, the patient's medical records (F6's
 *   table "medicalRecords" by patientId) and a page of the patient's consultations with the doctor.
 *
 * Data: the table "consults" {id, doctorId, patientId, description, createTime, fileList [{id, url}]}
 * (what patients send); patients are F6's table "patients" {uid, name, gender, age, phone, avatar}.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class InquiryEndpoints {

    static final int TYPE_CONSULT = 1;
    static final int STATUS_RUNNING = 2;
    static final int STATUS_ENDED = 3;
    /** PersonalServerInfo.ID_RECURE: the consultation service. */
    static final int BUSINESS_CONSULT = 1000;

    private InquiryEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("trace/list", InquiryEndpoints::traceList);
        server.route("consult/info", InquiryEndpoints::info);
        server.route("consult/patientInfo", InquiryEndpoints::info);
        server.route("consult/getActivity", InquiryEndpoints::activity);
        server.route("consult", InquiryEndpoints::inquiryData);
    }

    static Object traceList(BackendServer.Request request) {
        JsonObject me = request.user();
        List<JsonObject> tasks = new ArrayList<>();
        if (request.intParam("type", TYPE_CONSULT) == TYPE_CONSULT) {
            tasks = tasks(request.store, Store.text(me, "uid"), null);
        }
        int serverStatus = 0;
        for (JsonObject server : request.store.table("personalServers")) {
            if (Store.text(me, "uid").equals(Store.text(server, "doctorId"))
                    && server.get("businessId").getAsInt() == BUSINESS_CONSULT) {
                serverStatus = server.get("openFlat").getAsInt();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("serverStatus", serverStatus);
        result.add("traces", Store.page(tasks, request.intParam("page", 1), request.intParam("size", 20)));
        return result;
    }

    static Object info(BackendServer.Request request) {
        return detail(request.store, myConsult(request, request.user()));
    }

    /** A consultation as ConsultPatientDetailInfo: its doctor, and its advices with their doctors. */
    static JsonObject detail(Store store, JsonObject consult) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", Store.text(consult, "id"));
        detail.addProperty("description", Store.text(consult, "description"));
        detail.addProperty("createTime", Store.text(consult, "createTime"));
        detail.add("fileList", consult.has("fileList") ? consult.get("fileList") : new JsonArray());
        detail.add("doctor", AccountEndpoints.view(store.find("users", "uid", Store.text(consult, "doctorId"))));
        JsonArray advice = new JsonArray();
        for (JsonObject entry : advices(store, Store.text(consult, "id"))) {
            JsonObject item = Store.copy(entry);
            JsonObject doctor = store.find("users", "uid", Store.text(entry, "drId"));
            if (doctor != null) {
                item.add("doctor", AccountEndpoints.view(doctor));
            }
            advice.add(item);
        }
        detail.add("advice", advice);
        return detail;
    }

    static Object activity(BackendServer.Request request) {
        JsonObject me = request.user();
        String patientId = request.required("patientId", "缺少患者");
        for (JsonObject task : tasks(request.store, Store.text(me, "uid"), patientId)) {
            if (task.get("status").getAsInt() == STATUS_RUNNING) {
                return task;
            }
        }
        throw BackendServer.ApiException.refuse("该患者没有进行中的咨询");
    }

    static Object inquiryData(BackendServer.Request request) {
        JsonObject me = request.user();
        JsonObject consult = myConsult(request, me);
        String patientId = Store.text(consult, "patientId");
        JsonArray records = new JsonArray();
        for (JsonObject record : request.store.table("medicalRecords")) {
            if (patientId.equals(Store.text(record, "patientId"))) {
                records.add(record);
            }
        }
        JsonObject result = new JsonObject();
        result.add("patient", patient(request.store, patientId));
        result.add("records", records);
        result.add("traces", Store.page(tasks(request.store, Store.text(me, "uid"), patientId),
                request.intParam("page", 1), request.intParam("size", 20)));
        return result;
    }

    /** The consultation named by bizId, refused unless it is the session doctor's. */
    private static JsonObject myConsult(BackendServer.Request request, JsonObject me) {
        JsonObject consult = request.store.find("consults", "id", request.required("bizId", "缺少咨询"));
        if (consult == null) {
            throw BackendServer.ApiException.refuse("咨询不存在");
        }
        if (!Store.text(me, "uid").equals(Store.text(consult, "doctorId"))) {
            throw BackendServer.ApiException.refuse("无权查看该咨询");
        }
        return consult;
    }

    /** The doctor's consultations (with one patient, or all when patientId is null), latest activity first. */
    private static List<JsonObject> tasks(Store store, String doctorId, String patientId) {
        List<JsonObject> tasks = new ArrayList<>();
        for (JsonObject consult : store.table("consults")) {
            JsonObject patient = patient(store, Store.text(consult, "patientId"));
            if (!doctorId.equals(Store.text(consult, "doctorId")) || patient == null
                    || (patientId != null && !patientId.equals(Store.text(patient, "uid")))) {
                continue;
            }
            List<JsonObject> advices = advices(store, Store.text(consult, "id"));
            long updated = advices.isEmpty() ? consult.get("createTime").getAsLong()
                    : advices.get(0).get("createTime").getAsLong();
            JsonObject task = new JsonObject();
            task.addProperty("id", Store.text(consult, "id"));
            task.addProperty("bizId", Store.text(consult, "id"));
            task.addProperty("type", TYPE_CONSULT);
            task.addProperty("status", advices.isEmpty() ? STATUS_RUNNING : STATUS_ENDED);
            task.addProperty("title", Store.text(patient, "name") + "的康复咨询");
            task.addProperty("name", Store.text(patient, "name"));
            task.addProperty("description", Store.text(consult, "description"));
            task.addProperty("avatar", Store.text(patient, "avatar"));
            task.addProperty("createTime", Store.text(consult, "createTime"));
            task.addProperty("lastUpdateTime", String.valueOf(updated));
            task.add("patient", patient);
            tasks.add(task);
        }
        tasks.sort(Comparator.comparingLong((JsonObject task) -> Long.parseLong(Store.text(task, "lastUpdateTime")))
                .reversed());
        return tasks;
    }

    /** The advices given on a business (latest first). */
    static List<JsonObject> advices(Store store, String bizId) {
        List<JsonObject> advices = new ArrayList<>();
        for (JsonObject advice : store.table("drAdvices")) {
            if (bizId.equals(Store.text(advice, "bizId"))) {
                advices.add(advice);
            }
        }
        advices.sort(Comparator.comparingLong((JsonObject advice) -> advice.get("createTime").getAsLong()).reversed());
        return advices;
    }

    /** A patient as the doctor's side sees it (chat role 1000 when the record names none), or null. */
    static JsonObject patient(Store store, String uid) {
        JsonObject patient = store.find("patients", "uid", uid);
        if (patient == null) {
            return null;
        }
        JsonObject view = Store.copy(patient);
        if (!view.has("roleId")) {
            view.addProperty("roleId", 1000);
        }
        return view;
    }
}
