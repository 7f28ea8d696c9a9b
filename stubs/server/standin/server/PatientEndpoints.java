/*
 * Stand-in for the app's HTTP backend (not available): the patients' endpoints (the patients tab
 * and its filters, search, labels, a patient's profile, timeline and records, free phone calls,
 * the disease and questionnaire lists), written from their callers in the app (PatientApi,
 * DoctorApiImpl and ui/mainpage/patient, ui/patient). Sharing a product (genetic/product/send) and
 * a consultation's detail (consult/patientInfo) are GeneticEndpoints' and InquiryEndpoints'.
 *
 * Data (tables of the Store; seed in seed-patients.json):
 * - "patients": the patients as users {uid, name, gender MAN/LADY, age, phone, avatar, roleId 1000,
 *   diseaseId (a leaf of "diseases"), diseasesName}.
 * - "doctorPatients": a doctor's patient {id (the bizId of patient/editLabel), doctorId, patientId,
 *   createTime or daysAgo (made a createTime on first use), relationship, fuvStatus, fuvProjectId,
 *   fuvProjectName, reportTime}. Only these are "my patients": the list, search, labels and calls
 *   take no one else.
 * - "labels" {id, doctorId, name} and "labelPatients" {labelId, patientId}: a label's count is its
 *   members.
 * - "diseases": categories with their leaves as children {id, name, children}; "patientFilters":
 *   the "other" filter groups {id, title, options [{id, name, field, value}]}: an option matches a
 *   patient whose field (of the patient, else of the doctorPatients entry; absent = "") is value.
 * - "medicalRecords" {id, patientId, doctorId, type (the visit type's text), visitDate (epoch ms
 *   as text), orgId, orgName, description, fileList [url], createTime}: what medicalRecord/add
 *   stores.
 * - "patientEvents": the other entries of a patient's timeline {id, patientId, recordType (5
 *   questionnaire, 6 recovery log), type (the filter code: 3 follow-up, 7 recovery log), title,
 *   createTime, bizId, questionnaire, recovery}. A patient's consultations with me are
 *   InquiryEndpoints' "consults": in the timeline as recordType 1, type 1, carrying the detail
 *   that consult/patientInfo answers. A patient's MDTs are MdtEndpoints' "mdts" whose patient is
 *   the patient: in the timeline as recordType 2, type 2, and in patient/caseList type 2.
 *   "patientEhrs" {id, patientId, title, orgName, indate, outdate}: health records (in
 *   patient/caseList type 3 with indate as their createTime).
 * - "calls" {callId, doctorId, patientId, status CALLING/CANCELLED, createTime}; questionNaire/list
 *   pages the operator's "questionnaires" {id, name, description} (MeEndpoints' table).
 *
 * Rules:
 * - patient/index: my patients, newest first; labelId / diseasesId / otherId come as Java list
 *   text ("[3, 7]"): a patient matches one of the labels, one of the diseases (a leaf or its
 *   category), and in each "other" group one of the options picked there. The counts: weekCount my
 *   patients of the last 7 days, consultCount my patients' consultations, totalCount all of mine.
 * - patient/bfSearch type 1: my labels, 2: the diseases (leaves), 3: the "other" groups; each option
 *   with the number of my patients it matches.
 * - patient/search: my patients whose name or phone holds the keyword (all when there is none);
 *   labelId names the label that members are being picked for, so its members are left out.
 * - Labels: a name is required and unique among my labels; members must be my patients.
 *   patient/editLabel (bizId, labelNames JSON) sets a patient's labels to exactly those names,
 *   creating the labels that do not exist yet.
 * - medicalRecord/add (record: JSON of MedicalRecordRequest): patient (mine), type, visit time
 *   (yyyy-MM-dd) and description are required. The record shows in patient/caseList type 1 and in
 *   the timeline (medicalRecord/list with doctorId) as recordType 4, type 2.
 * - medicalRecord/list: with doctorId, the patient's timeline page (PatientcaseResponse: list,
 *   next, doctorId, patient) filtered by type (a JSON array of type codes; empty = all), newest
 *   first; without, the patient's medical records (DiagnoRecordInfo).
 * - phone/call: a call to one of my patients that has a phone; phone/cancelCall ends it.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PatientEndpoints {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private PatientEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("patient/index", PatientEndpoints::index);
        server.route("patient/bfSearch", PatientEndpoints::bfSearch);
        server.route("patient/search", PatientEndpoints::search);
        server.route("patient/info", PatientEndpoints::info);
        server.route("patient/label", PatientEndpoints::labelMembers);
        server.route("patient/editLabel", PatientEndpoints::editPatientLabels);
        server.route("patient/caseList", PatientEndpoints::caseList);
        server.route("patient/report", PatientEndpoints::report);
        server.route("label/list", PatientEndpoints::labelList);
        server.route("label/add", PatientEndpoints::labelAdd);
        server.route("label/edit", PatientEndpoints::labelEdit);
        server.route("label/delete", PatientEndpoints::labelDelete);
        server.route("label/addPatient", PatientEndpoints::labelAddPatients);
        server.route("label/deletePatient", PatientEndpoints::labelDeletePatient);
        server.route("phone/call", PatientEndpoints::call);
        server.route("phone/cancelCall", PatientEndpoints::cancelCall);
        server.route("medicalRecord/add", PatientEndpoints::recordAdd);
        server.route("medicalRecord/info", PatientEndpoints::recordInfo);
        server.route("medicalRecord/list", PatientEndpoints::recordList);
        server.route("data/diseases", PatientEndpoints::diseases);
        server.route("questionNaire/list", PatientEndpoints::questionnaires);
    }

    // ---------------------------------------------------------------- the patients tab

    static Object index(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        Store store = request.store;
        List<String> labelIds = Store.ids(request.param("labelId"));
        List<String> diseaseIds = Store.ids(request.param("diseasesId"));
        List<String> otherIds = Store.ids(request.param("otherId"));
        // The picked "other" options by group: one of each group's picks must match.
        Map<String, List<JsonObject>> otherGroups = new LinkedHashMap<>();
        for (JsonObject group : store.table("patientFilters")) {
            for (JsonObject option : objects(group.get("options"))) {
                if (otherIds.contains(Store.text(option, "id"))) {
                    otherGroups.computeIfAbsent(Store.text(group, "id"), k -> new ArrayList<>()).add(option);
                }
            }
        }
        List<JsonObject> mine = relations(store, me);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject relation : mine) {
            String patientId = Store.text(relation, "patientId");
            if (!labelIds.isEmpty() && !anyLabel(store, patientId, labelIds)) {
                continue;
            }
            if (!diseaseIds.isEmpty() && !hasDisease(store, patient(store, patientId), diseaseIds)) {
                continue;
            }
            boolean others = true;
            for (List<JsonObject> picked : otherGroups.values()) {
                others &= matchesAny(store, relation, picked);
            }
            if (others) {
                found.add(personal(store, relation));
            }
        }
        int week = 0;
        int consults = 0;
        long since = System.currentTimeMillis() - 7 * DAY;
        for (JsonObject relation : mine) {
            if (relation.get("createTime").getAsLong() >= since) {
                week++;
            }
            for (JsonObject consult : store.table("consults")) {
                if (Store.text(relation, "patientId").equals(Store.text(consult, "patientId"))
                        && me.equals(Store.text(consult, "doctorId"))) {
                    consults++;
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("weekCount", week);
        result.addProperty("consultCount", consults);
        result.addProperty("totalCount", mine.size());
        result.add("patients", Store.page(found, request.intParam("page", 1), request.intParam("size", 20)));
        return result;
    }

    static Object bfSearch(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        Store store = request.store;
        List<JsonObject> mine = relations(store, me);
        JsonArray groups = new JsonArray();
        String type = request.param("type");
        if ("1".equals(type)) {
            JsonArray options = new JsonArray();
            for (JsonObject label : labels(store, me)) {
                options.add(labelView(store, label));
            }
            groups.add(group("标签", options));
        } else if ("2".equals(type)) {
            JsonArray options = new JsonArray();
            for (JsonObject category : store.table("diseases")) {
                for (JsonObject disease : objects(category.get("children"))) {
                    List<String> id = new ArrayList<>();
                    id.add(Store.text(disease, "id"));
                    int count = 0;
                    for (JsonObject relation : mine) {
                        if (hasDisease(store, patient(store, Store.text(relation, "patientId")), id)) {
                            count++;
                        }
                    }
                    options.add(option(Store.text(disease, "id"), Store.text(disease, "name"), count));
                }
            }
            groups.add(group("疾病", options));
        } else if ("3".equals(type)) {
            for (JsonObject filter : store.table("patientFilters")) {
                JsonArray options = new JsonArray();
                for (JsonObject option : objects(filter.get("options"))) {
                    int count = 0;
                    for (JsonObject relation : mine) {
                        if (matches(store, relation, option)) {
                            count++;
                        }
                    }
                    options.add(option(Store.text(option, "id"), Store.text(option, "name"), count));
                }
                groups.add(group(Store.text(filter, "title"), options));
            }
        } else {
            throw BackendServer.ApiException.refuse("未知的筛选类型");
        }
        JsonObject result = new JsonObject();
        result.add("list", groups);
        return result;
    }

    static Object search(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        Store store = request.store;
        String keyword = request.param("keyword");
        String labelId = request.param("labelId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject relation : relations(store, me)) {
            String patientId = Store.text(relation, "patientId");
            JsonObject patient = patient(store, patientId);
            if (keyword != null && !keyword.trim().isEmpty()
                    && !contains(Store.text(patient, "name"), keyword.trim())
                    && !contains(Store.text(patient, "phone"), keyword.trim())) {
                continue;
            }
            if (labelId != null && isMember(store, labelId, patientId)) {
                continue;
            }
            JsonObject entry = new JsonObject();
            entry.add("patient", patientView(patient));
            entry.addProperty("createTime", Store.text(relation, "createTime"));
            found.add(entry);
        }
        return Store.page(found, request.intParam("page", 1), request.intParam("size", 20));
    }

    static Object info(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        String patientId = request.required("patientId", "缺少患者");
        JsonObject relation = relation(request.store, me, patientId);
        if (relation != null) {
            return personal(request.store, relation);
        }
        // Not one of mine: the patient alone, without my labels or records.
        JsonObject view = new JsonObject();
        view.addProperty("patientId", patientId);
        view.add("patient", patientView(patient(request.store, patientId)));
        view.add("labelNames", new JsonArray());
        view.addProperty("isReportPatient", 0);
        return view;
    }

    /** GET patient/report?lastViewTime: my patients reported since then; the read is kept as the doctor's lastViewTime. */
    static Object report(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        List<JsonObject> reported = reportedSince(request.store, me, request.param("lastViewTime"));
        request.user().addProperty("reportViewTime", String.valueOf(System.currentTimeMillis()));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject relation : reported) {
            found.add(personal(request.store, relation));
        }
        found.sort(Comparator.comparingLong((JsonObject p) -> p.get("reportTime").getAsLong()).reversed());
        return Store.page(found, request.intParam("page", 1), 20);
    }

    // ---------------------------------------------------------------- labels

    static Object labelList(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonArray list = new JsonArray();
        for (JsonObject label : labels(request.store, me)) {
            list.add(labelView(request.store, label));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    static Object labelAdd(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        String name = labelName(request, me, null);
        JsonObject label = new JsonObject();
        label.addProperty("id", request.store.newId());
        label.addProperty("doctorId", me);
        label.addProperty("name", name);
        request.store.table("labels").add(label);
        return labelView(request.store, label);
    }

    static Object labelEdit(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject label = label(request.store, me, request.param("labelId"));
        label.addProperty("name", labelName(request, me, label));
        return labelView(request.store, label);
    }

    static Object labelDelete(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject label = label(request.store, me, request.param("labelId"));
        String id = Store.text(label, "id");
        request.store.table("labels").remove(label);
        request.store.table("labelPatients").removeIf(m -> id.equals(Store.text(m, "labelId")));
        return null;
    }

    static Object labelMembers(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject label = label(request.store, me, request.param("labelId"));
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject relation : relations(request.store, me)) {
            if (isMember(request.store, Store.text(label, "id"), Store.text(relation, "patientId"))) {
                members.add(personal(request.store, relation));
            }
        }
        JsonObject result = new JsonObject();
        result.add("label", labelView(request.store, label));
        result.add("patients", Store.page(members, request.intParam("page", 1), 20));
        return result;
    }

    static Object labelAddPatients(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject label = label(request.store, me, request.param("labelId"));
        List<String> patientIds = Store.ids(request.param("patientIds"));
        if (patientIds.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择患者");
        }
        for (String patientId : patientIds) {
            mine(request.store, me, patientId);
        }
        for (String patientId : patientIds) {
            addMember(request.store, Store.text(label, "id"), patientId);
        }
        return null;
    }

    static Object labelDeletePatient(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject label = label(request.store, me, request.param("labelId"));
        String labelId = Store.text(label, "id");
        String patientId = request.required("patientId", "请选择患者");
        if (!request.store.table("labelPatients").removeIf(m -> labelId.equals(Store.text(m, "labelId"))
                && patientId.equals(Store.text(m, "patientId")))) {
            throw BackendServer.ApiException.refuse("该患者不在此标签中");
        }
        return labelView(request.store, label);
    }

    static Object editPatientLabels(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject relation = request.store.find("doctorPatients", "id", request.param("bizId"));
        if (relation == null || !me.equals(Store.text(relation, "doctorId"))) {
            throw BackendServer.ApiException.refuse("患者不存在");
        }
        String patientId = Store.text(relation, "patientId");
        List<String> names = new ArrayList<>();
        for (JsonElement name : array(request.param("labelNames"))) {
            String text = name.getAsString().trim();
            if (!text.isEmpty() && !names.contains(text)) {
                names.add(text);
            }
        }
        List<String> labelIds = new ArrayList<>();
        for (String name : names) {
            JsonObject label = null;
            for (JsonObject existing : labels(request.store, me)) {
                if (name.equals(Store.text(existing, "name"))) {
                    label = existing;
                }
            }
            if (label == null) {
                label = new JsonObject();
                label.addProperty("id", request.store.newId());
                label.addProperty("doctorId", me);
                label.addProperty("name", name);
                request.store.table("labels").add(label);
            }
            labelIds.add(Store.text(label, "id"));
        }
        for (JsonObject label : labels(request.store, me)) {
            String id = Store.text(label, "id");
            if (labelIds.contains(id)) {
                addMember(request.store, id, patientId);
            } else {
                request.store.table("labelPatients").removeIf(m -> id.equals(Store.text(m, "labelId"))
                        && patientId.equals(Store.text(m, "patientId")));
            }
        }
        return personal(request.store, relation);
    }

    // ---------------------------------------------------------------- records and timeline

    static Object caseList(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        Store store = request.store;
        String patientId = request.required("patientId", "缺少患者");
        JsonObject relation = relation(store, me, patientId);
        String type = request.param("type");
        List<JsonObject> found = new ArrayList<>();
        if (type == null || "1".equals(type)) {
            for (JsonObject record : records(store, patientId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(record, "id"));
                item.addProperty("type", 1);
                item.addProperty("title", Store.text(record, "type"));
                item.addProperty("description", Store.text(record, "description"));
                item.addProperty("orgName", Store.text(record, "orgName"));
                item.addProperty("doctorName", doctorName(store, Store.text(record, "doctorId")));
                item.add("createTime", record.get("createTime"));
                item.addProperty("treatmentTime", Long.parseLong(Store.text(record, "visitDate")));
                found.add(item);
            }
        }
        if (type == null || "2".equals(type)) {
            for (JsonObject mdt : mdts(store, patientId)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Store.text(mdt, "id"));
                item.addProperty("type", 2);
                item.addProperty("title", Store.text(mdt, "name"));
                item.addProperty("description", mdtText(mdt));
                item.addProperty("doctorName", doctorName(store, Store.text(mdt, "creatorId")));
                item.add("createTime", mdt.get("createTime"));
                found.add(item);
            }
        }
        if (type == null || "3".equals(type)) {
            for (JsonObject ehr : store.table("patientEhrs")) {
                if (patientId.equals(Store.text(ehr, "patientId"))) {
                    JsonObject item = Store.copy(ehr);
                    item.addProperty("type", 3);
                    item.add("createTime", ehr.get("indate"));
                    found.add(item);
                }
            }
        }
        found.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        JsonObject page = Store.page(found, request.intParam("page", 1), 20);
        page.add("patient", patientView(patient(store, patientId)));
        page.addProperty("isReportPatient", relation != null ? 1 : 0);
        return page;
    }

    static Object recordAdd(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject given = object(request.param("record"));
        if (given == null) {
            throw BackendServer.ApiException.refuse("缺少病历");
        }
        String patientId = Store.text(given, "patientId");
        mine(request.store, me, patientId);
        String type = Store.text(given, "type");
        if (type == null || type.isEmpty()) {
            throw BackendServer.ApiException.refuse("请选择就诊类型");
        }
        String visit = Store.text(given, "visitTime");
        long visitDate;
        try {
            visitDate = new SimpleDateFormat("yyyy-MM-dd").parse(visit == null ? "" : visit).getTime();
        } catch (ParseException e) {
            throw BackendServer.ApiException.refuse("请选择就诊时间");
        }
        String description = Store.text(given, "description");
        if (description == null || description.trim().isEmpty()) {
            throw BackendServer.ApiException.refuse("请输入病情描述");
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", request.store.newId());
        record.addProperty("patientId", patientId);
        record.addProperty("doctorId", me);
        record.addProperty("type", type);
        record.addProperty("visitDate", String.valueOf(visitDate));
        record.addProperty("orgId", Store.text(given, "orgId"));
        record.addProperty("orgName", Store.text(given, "orgName"));
        record.addProperty("description", description);
        JsonArray files = new JsonArray();
        for (JsonElement url : objectsOrTexts(given.get("fileList"))) {
            files.add(url.getAsString());
        }
        record.add("fileList", files);
        record.addProperty("createTime", System.currentTimeMillis());
        request.store.table("medicalRecords").add(record);
        return null;
    }

    static Object recordInfo(BackendServer.Request request) {
        request.user();
        JsonObject record = request.store.find("medicalRecords", "id", request.param("bizId"));
        if (record == null) {
            throw BackendServer.ApiException.refuse("病历不存在");
        }
        return recordView(request.store, record);
    }

    static Object recordList(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        Store store = request.store;
        String patientId = request.required("patientId", "缺少患者");
        int page = request.intParam("page", 1);
        int size = request.intParam("size", 20);
        String doctorId = request.param("doctorId");
        if (doctorId == null) {
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : records(store, patientId)) {
                records.add(recordView(store, record));
            }
            return Store.page(records, page, size);
        }
        List<String> types = Store.ids(request.param("type"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject record : records(store, patientId)) {
            JsonObject item = new JsonObject();
            item.addProperty("recordType", 4);
            item.addProperty("type", 2);
            item.addProperty("title", Store.text(record, "type"));
            item.add("createTime", record.get("createTime"));
            item.addProperty("bizId", Store.text(record, "id"));
            item.add("medicalRecord", recordView(store, record));
            items.add(item);
        }
        for (JsonObject mdt : mdts(store, patientId)) {
            JsonObject info = new JsonObject();
            info.addProperty("id", Store.text(mdt, "id"));
            info.addProperty("description", mdtText(mdt));
            JsonObject item = new JsonObject();
            item.addProperty("recordType", 2);
            item.addProperty("type", 2);
            item.addProperty("title", Store.text(mdt, "name"));
            item.add("createTime", mdt.get("createTime"));
            item.addProperty("bizId", Store.text(mdt, "id"));
            item.add("mdt", info);
            items.add(item);
        }
        for (JsonObject consult : store.table("consults")) {
            if (patientId.equals(Store.text(consult, "patientId")) && me.equals(Store.text(consult, "doctorId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("recordType", 1);
                item.addProperty("type", 1);
                item.addProperty("title", "康复咨询");
                item.add("createTime", consult.get("createTime"));
                item.addProperty("bizId", Store.text(consult, "id"));
                item.add("consult", InquiryEndpoints.detail(store, consult));
                items.add(item);
            }
        }
        for (JsonObject event : events(store, patientId)) {
            items.add(Store.copy(event));
        }
        items.removeIf(item -> !types.isEmpty() && !types.contains(Store.text(item, "type")));
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("createTime").getAsLong()).reversed());
        JsonObject result = Store.page(items, page, size);
        result.addProperty("doctorId", doctorId);
        result.add("patient", patientView(patient(store, patientId)));
        return result;
    }

    // ---------------------------------------------------------------- calls and lists

    static Object call(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        String patientId = request.param("patientId");
        mine(request.store, me, patientId);
        String phone = Store.text(patient(request.store, patientId), "phone");
        if (phone == null || phone.isEmpty()) {
            throw BackendServer.ApiException.refuse("该患者未留手机号");
        }
        JsonObject call = new JsonObject();
        call.addProperty("callId", request.store.newId());
        call.addProperty("doctorId", me);
        call.addProperty("patientId", patientId);
        call.addProperty("status", "CALLING");
        call.addProperty("createTime", System.currentTimeMillis());
        request.store.table("calls").add(call);
        return callView(call);
    }

    static Object cancelCall(BackendServer.Request request) {
        String me = Store.text(request.user(), "uid");
        JsonObject call = request.store.find("calls", "callId", request.param("callId"));
        if (call == null || !me.equals(Store.text(call, "doctorId"))) {
            throw BackendServer.ApiException.refuse("通话不存在");
        }
        call.addProperty("status", "CANCELLED");
        return callView(call);
    }

    static Object diseases(BackendServer.Request request) {
        JsonArray list = new JsonArray();
        for (JsonObject disease : request.store.table("diseases")) {
            list.add(disease);
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        return result;
    }

    static Object questionnaires(BackendServer.Request request) {
        request.user();
        return Store.page(request.store.table("questionnaires"), request.intParam("page", 1), 20);
    }

    // ---------------------------------------------------------------- helpers

    /** My patients' entries, newest first; a seeded daysAgo becomes a createTime. */
    private static List<JsonObject> relations(Store store, String doctorId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject relation : store.table("doctorPatients")) {
            if (!relation.has("createTime")) {
                long daysAgo = relation.has("daysAgo") ? relation.get("daysAgo").getAsLong() : 0;
                relation.addProperty("createTime", System.currentTimeMillis() - daysAgo * DAY);
            }
            if (doctorId.equals(Store.text(relation, "doctorId"))) {
                mine.add(relation);
            }
        }
        mine.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return mine;
    }

    /** The doctor's entries whose patient reported after the time (millis or a date; none or empty for all). */
    static List<JsonObject> reportedSince(Store store, String doctorId, String since) {
        long after = time(since);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject relation : relations(store, doctorId)) {
            JsonElement reportTime = relation.get("reportTime");
            if (reportTime != null && reportTime.getAsLong() > after) {
                found.add(relation);
            }
        }
        return found;
    }

    private static JsonObject relation(Store store, String doctorId, String patientId) {
        for (JsonObject relation : relations(store, doctorId)) {
            if (Store.text(relation, "patientId").equals(patientId)) {
                return relation;
            }
        }
        return null;
    }

    /** My entry of the patient; refused when the patient is not mine. */
    static JsonObject mine(Store store, String doctorId, String patientId) {
        JsonObject relation = patientId == null ? null : relation(store, doctorId, patientId);
        if (relation == null) {
            throw BackendServer.ApiException.refuse("该患者不是您的患者");
        }
        return relation;
    }

    private static JsonObject patient(Store store, String patientId) {
        JsonObject patient = store.find("patients", "uid", patientId);
        if (patient == null) {
            throw BackendServer.ApiException.refuse("患者不存在");
        }
        return patient;
    }

    private static JsonObject patientView(JsonObject patient) {
        JsonObject view = Store.copy(patient);
        view.addProperty("id", Store.text(patient, "uid"));
        return view;
    }

    /** A doctor's patient as PatientPersonalInfo. */
    private static JsonObject personal(Store store, JsonObject relation) {
        String patientId = Store.text(relation, "patientId");
        JsonObject view = new JsonObject();
        view.addProperty("id", Store.text(relation, "id"));
        view.addProperty("bizId", Store.text(relation, "id"));
        view.addProperty("drId", Store.text(relation, "doctorId"));
        view.addProperty("patientId", patientId);
        view.add("patient", patientView(patient(store, patientId)));
        view.addProperty("isReportPatient", 1);
        view.addProperty("createTime", Store.text(relation, "createTime"));
        for (String field : new String[]{"relationship", "fuvStatus", "fuvProjectId", "fuvProjectName", "reportTime"}) {
            if (relation.has(field)) {
                view.add(field, relation.get(field));
            }
        }
        JsonArray names = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject label : labels(store, Store.text(relation, "doctorId"))) {
            if (isMember(store, Store.text(label, "id"), patientId)) {
                names.add(Store.text(label, "name"));
                ids.add(Store.text(label, "id"));
            }
        }
        view.add("labelNames", names);
        view.addProperty("labelIds", String.join(",", ids));
        return view;
    }

    private static List<JsonObject> labels(Store store, String doctorId) {
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject label : store.table("labels")) {
            if (doctorId.equals(Store.text(label, "doctorId"))) {
                labels.add(label);
            }
        }
        return labels;
    }

    /** One of my labels; refused when it is not. */
    private static JsonObject label(Store store, String doctorId, String labelId) {
        JsonObject label = store.find("labels", "id", labelId);
        if (label == null || !doctorId.equals(Store.text(label, "doctorId"))) {
            throw BackendServer.ApiException.refuse("标签不存在");
        }
        return label;
    }

    /** The name param: required, and not the name of another of my labels. */
    private static String labelName(BackendServer.Request request, String doctorId, JsonObject self) {
        String name = request.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw BackendServer.ApiException.refuse("请输入标签名");
        }
        name = name.trim();
        for (JsonObject label : labels(request.store, doctorId)) {
            if (label != self && name.equals(Store.text(label, "name"))) {
                throw BackendServer.ApiException.refuse("标签已存在");
            }
        }
        return name;
    }

    private static JsonObject labelView(Store store, JsonObject label) {
        int count = 0;
        for (JsonObject member : store.table("labelPatients")) {
            if (Store.text(label, "id").equals(Store.text(member, "labelId"))) {
                count++;
            }
        }
        return option(Store.text(label, "id"), Store.text(label, "name"), count);
    }

    private static boolean isMember(Store store, String labelId, String patientId) {
        for (JsonObject member : store.table("labelPatients")) {
            if (labelId.equals(Store.text(member, "labelId")) && patientId.equals(Store.text(member, "patientId"))) {
                return true;
            }
        }
        return false;
    }

    private static void addMember(Store store, String labelId, String patientId) {
        if (!isMember(store, labelId, patientId)) {
            JsonObject member = new JsonObject();
            member.addProperty("labelId", labelId);
            member.addProperty("patientId", patientId);
            store.table("labelPatients").add(member);
        }
    }

    private static boolean anyLabel(Store store, String patientId, List<String> labelIds) {
        for (String labelId : labelIds) {
            if (isMember(store, labelId, patientId)) {
                return true;
            }
        }
        return false;
    }

    /** The patient's disease is one of the ids, or lies in one of them (a category). */
    private static boolean hasDisease(Store store, JsonObject patient, List<String> diseaseIds) {
        String diseaseId = Store.text(patient, "diseaseId");
        if (diseaseId == null) {
            return false;
        }
        if (diseaseIds.contains(diseaseId)) {
            return true;
        }
        for (JsonObject category : store.table("diseases")) {
            if (diseaseIds.contains(Store.text(category, "id"))) {
                for (JsonObject disease : objects(category.get("children"))) {
                    if (diseaseId.equals(Store.text(disease, "id"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean matchesAny(Store store, JsonObject relation, List<JsonObject> options) {
        for (JsonObject option : options) {
            if (matches(store, relation, option)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(Store store, JsonObject relation, JsonObject option) {
        String field = Store.text(option, "field");
        JsonObject patient = patient(store, Store.text(relation, "patientId"));
        String value = patient.has(field) ? Store.text(patient, field) : Store.text(relation, field);
        String wanted = Store.text(option, "value");
        return (value == null ? "" : value).equals(wanted == null ? "" : wanted);
    }

    private static List<JsonObject> records(Store store, String patientId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : store.table("medicalRecords")) {
            if (patientId.equals(Store.text(record, "patientId"))) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return records;
    }

    /** The MDTs (MdtEndpoints' "mdts") of the patient. */
    private static List<JsonObject> mdts(Store store, String patientId) {
        List<JsonObject> mdts = new ArrayList<>();
        for (JsonObject mdt : store.table("mdts")) {
            JsonElement patient = mdt.get("patient");
            if (patient != null && patient.isJsonObject() && patientId.equals(Store.text(patient.getAsJsonObject(), "uid"))) {
                mdts.add(mdt);
            }
        }
        return mdts;
    }

    /** An MDT's case as text: its text blocks (type 0) joined, or the description as given. */
    private static String mdtText(JsonObject mdt) {
        JsonElement description = mdt.get("description");
        if (description == null || !description.isJsonArray()) {
            return Store.text(mdt, "description");
        }
        StringBuilder text = new StringBuilder();
        for (JsonObject block : objects(description)) {
            if ("0".equals(Store.text(block, "type")) && Store.text(block, "txt") != null) {
                text.append(text.length() > 0 ? "\n" : "").append(Store.text(block, "txt"));
            }
        }
        return text.toString();
    }

    private static List<JsonObject> events(Store store, String patientId) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : store.table("patientEvents")) {
            if (patientId.equals(Store.text(event, "patientId"))) {
                events.add(event);
            }
        }
        return events;
    }

    /** A medical record as DiagnoRecordInfo: files as {id, url}, the adding doctor as createInfo. */
    private static JsonObject recordView(Store store, JsonObject record) {
        JsonObject view = Store.copy(record);
        JsonArray files = new JsonArray();
        int i = 0;
        for (JsonElement url : objectsOrTexts(record.get("fileList"))) {
            JsonObject file = new JsonObject();
            file.addProperty("id", Store.text(record, "id") + "-" + (i++));
            file.addProperty("url", url.getAsString());
            files.add(file);
        }
        view.add("fileList", files);
        view.addProperty("createTime", Store.text(record, "createTime"));
        view.addProperty("createInfo", doctorName(store, Store.text(record, "doctorId")));
        view.add("patient", patientView(patient(store, Store.text(record, "patientId"))));
        return view;
    }

    private static String doctorName(Store store, String doctorId) {
        JsonObject doctor = store.find("users", "uid", doctorId);
        return doctor == null ? "" : Store.text(doctor, "name");
    }

    private static JsonObject callView(JsonObject call) {
        JsonObject callback = new JsonObject();
        callback.addProperty("callId", Store.text(call, "callId"));
        JsonObject resp = new JsonObject();
        resp.add("callback", callback);
        JsonObject view = new JsonObject();
        view.add("resp", resp);
        return view;
    }

    private static JsonObject group(String title, JsonArray options) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("optionList", options);
        return group;
    }

    private static JsonObject option(String id, String name, int count) {
        JsonObject option = new JsonObject();
        option.addProperty("id", id);
        option.addProperty("name", name);
        option.addProperty("count", count);
        return option;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }


    /** A time param: epoch ms, or a date (yyyy-MM-dd[ HH:mm:ss]); absent or unreadable = 0. */
    private static long time(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        String value = text.trim();
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(value).getTime();
            } catch (ParseException e) {
                // next format
            }
        }
        return 0;
    }

    private static JsonArray array(String text) {
        try {
            JsonElement element = text == null ? null : new JsonParser().parse(text);
            return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            throw BackendServer.ApiException.refuse("请求数据无效");
        }
    }

    private static JsonObject object(String text) {
        try {
            JsonElement element = text == null || text.isEmpty() ? null : new JsonParser().parse(text);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            throw BackendServer.ApiException.refuse("请求数据无效");
        }
    }

    private static List<JsonObject> objects(JsonElement element) {
        List<JsonObject> objects = new ArrayList<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                objects.add(item.getAsJsonObject());
            }
        }
        return objects;
    }

    private static JsonArray objectsOrTexts(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }
}
