/*
 * Implements PatientService as a thin request layer for doctor-side patient lists, labels,
 * follow-up plans, medical records, questionnaires and phone calls. Each request method builds a
 * new string map from its arguments, renaming some keys on the way. It hands that map, with a
 * relative endpoint path, to the inherited get for reads or post for changes, and the parsed
 * result reaches the caller through the TypedCallback. Methods ending in Url send nothing and only
 * return getBaseUrl() joined with a fixed page path. The class declares no fields, so the methods
 * share no state here and may be called in any order.
 */
package com.cyvoto.doctor.api.followup;

import android.text.TextUtils;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.CallResponse;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.FilterInfo;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.model.pojo.FollowUpPlanTaskInfo;
import com.cyvoto.doctor.model.pojo.FollowupPlanDetailResponse;
import com.cyvoto.doctor.model.pojo.FollowupStatistics;
import com.cyvoto.doctor.model.pojo.FuvScheduleResponse;
import com.cyvoto.doctor.model.pojo.LabelInfo;
import com.cyvoto.doctor.model.pojo.LabelInfoResponse;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientInfoResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.PatientRecordInfo;
import com.cyvoto.doctor.model.pojo.PatientcaseResponse;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientApi extends BaseApi implements PatientService {

    @Override
    public void listPatients(int pageIndex, TypedCallback<PatientInfoResponse> callback) {
        // Sends only the page number. listFilteredPatients below hits the same patient/index
        // endpoint with a page size and filters added.
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf gives the same decimal text as the + "" form used elsewhere, e.g. 5
        // becomes "5".
        params.put("page", String.valueOf(pageIndex));
        get("patient/index", params, callback);
    }

    @Override
    public void listFilteredPatients(int pageIndex, int pageSize, List<String> labelIds, List<String> diseaseIds, List<String> otherIds, TypedCallback<PatientInfoResponse> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        params.put("size", String.valueOf(pageSize));
        // Each filter list is sent only when it is non-null and non-empty, so an empty selection
        // leaves its key out entirely. The value is the list's toString(), which for the standard
        // java.util lists gives a bracketed, comma-space form such as "[3, 7]". That is not the
        // quoted JSON that GeneticApi builds with Gson.
        if (labelIds != null && labelIds.size() > 0) {
            params.put("labelId", labelIds + "");
        }
        if (diseaseIds != null && diseaseIds.size() > 0) {
            params.put("diseasesId", diseaseIds + "");
        }
        if (otherIds != null && otherIds.size() > 0) {
            params.put("otherId", otherIds + "");
        }
        get("patient/index", params, callback);
    }

    @Override
    public void listFilters(int type, TypedCallback<ListResponse<FilterInfo>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type + "");
        get("patient/bfSearch", params, callback);
    }

    /**
     * 搜索患者
     *
     * @param uid
     * @param labelId
     * @param type
     * @param keyword
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    @Override
    public void searchPatients(String uid, String labelId, int type, String keyword, int pageIndex, int pageSize, TypedCallback<ListResponse<SearchUserInfoResponse>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("labelId", labelId);
        params.put("type", type + "");
        // keyword is sent only when it is non-null and non-empty, so a blank search yields a
        // request without that key. uid and labelId, by contrast, are always put as given.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        get("patient/search", params, callback);
    }

    /**
     * 我的随访列表
     *
     * @param uid
     * @param page
     * @param size
     * @param callback
     */
    @Override
    public void listFollowupStatistics(String uid, int page, int size, TypedCallback<ListResponse<FollowupStatistics>> callback) {
        Map<String, String> params = new HashMap<>();
        // Every parameter is put unconditionally: page and size are converted with + "", and uid
        // is forwarded as given.
        params.put("uid", uid);
        params.put("page", page + "");
        params.put("size", size + "");
        get("fuv/statistics", params, callback);
    }

    /**
     * 我的随访详情列表
     *
     * @param uid
     * @param fuvPlanId
     * @param flag
     * @param page
     * @param size
     * @param callback
     */
    @Override
    public void listFollowupStatisticDetail(String uid, String fuvPlanId, int flag, int page, int size, TypedCallback<ListResponse<UserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("fuvPlanId", fuvPlanId);
        params.put("flat", flag + "");
        params.put("page", page + "");
        params.put("size", size + "");
        get("fuv/statistics/detail", params, callback);
    }

    /**
     * 获取有新报告的患者列表
     *
     * @param pageIndex
     * @param callback
     */
    @Override
    public void listReportedPatients(String lastViewTime, int pageIndex, TypedCallback<ListResponse<PatientPersonalInfo>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(pageIndex));
        // lastViewTime is forwarded as the caller's string without parsing or formatting, so it
        // must already be in the form the endpoint expects.
        params.put("lastViewTime", lastViewTime);
        get("patient/report", params, callback);
    }

    @Override
    public void listLabels(TypedCallback<ListResponse<LabelInfo>> callback) {
        get("label/list", new HashMap<>(), callback);
    }

    /**
     * 新增标签
     *
     * @param tags
     * @param callback
     */
    @Override
    public void addLabel(String tags, TypedCallback<LabelInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // The single tags string is sent as the label's name; nothing here splits it into several
        // labels.
        params.put("name", tags);
        post("label/add", params, callback);
    }

    /**
     * 获取标签下的患者
     *
     * @param pageIndex
     * @param labelId
     * @param callback
     */
    @Override
    public void listPatientLabels(int pageIndex, String labelId, TypedCallback<LabelInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // labelId selects which label's patients are listed. No page size is sent, so the page
        // length is whatever the endpoint returns.
        params.put("labelId", labelId);
        params.put("page", pageIndex + "");
        get("patient/label", params, callback);
    }

    /**
     * 将患者添加到标签中
     *
     * @param labelId    标签id
     * @param patientIds 患者id
     * @param callback
     */
    @Override
    public void addPatientsToLabel(String labelId, String patientIds, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        // patientIds travels as one pre-joined string; this method neither builds nor checks the
        // list.
        params.put("patientIds", patientIds);
        post("label/addPatient", params, callback);
    }

    /**
     * 编辑标签
     *
     * @param labelId
     * @param name
     * @param callback
     */
    @Override
    public void editLabel(String labelId, String name, TypedCallback<LabelInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("name", name);
        post("label/edit", params, callback);
    }

    /**
     * 删除标签
     *
     * @param labelId
     * @param callback
     */
    @Override
    public void deleteLabel(String labelId, TypedCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // Deletion is a post carrying only labelId. The callback is a raw TypedCallback, so no
        // typed result is expected here.
        params.put("labelId", labelId);
        post("label/delete", params, callback);
    }

    @Override
    public void removePatientFromLabel(String labelId, String patients, TypedCallback<LabelInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("labelId", labelId);
        // The patients argument goes out under the singular key patientId. The value is not split,
        // so any multi-ID format is up to the caller.
        params.put("patientId", patients);
        post("label/deletePatient", params, callback);
    }

    /**
     * 获取患者信息
     *
     * @param patientId
     * @param callback
     */
    @Override
    public void getPatientInfo(String patientId, TypedCallback<PatientPersonalInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        get("patient/info", params, callback);
    }

    @Override
    public void editPatientLabels(String bizId, String labelNames, TypedCallback<PatientPersonalInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bizId", bizId);
        // Both values are forwarded untouched through post, so labelNames must already be joined
        // by the caller.
        params.put("labelNames", labelNames);
        post("patient/editLabel", params, callback);
    }

    /**
     * 获取病历记录列表
     *
     * @param doctorId  医生id
     * @param uid       信息唯一标识id
     * @param patientId 患者id
     * @param type      检查类型
     * @param pageIndex 分页索引
     * @param pageSize  分页大小
     * @param callback
     */
    @Override
    public void listMedicalRecords(String doctorId, String uid, String patientId, String type, int pageIndex, int pageSize, TypedCallback<PatientcaseResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // All four IDs and type are put as given, nulls included; only page and size are converted
        // from int.
        params.put("uid", uid);
        params.put("doctorId", doctorId);
        params.put("patientId", patientId);
        params.put("type",type);
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        get("medicalRecord/list", params, callback);
    }

    @Override
    public void listQuestionnaires(int pageIndex, TypedCallback<ListResponse<QuestionnaireInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // Like listPatients, this sends only the page number, with no page size.
        params.put("page", String.valueOf(pageIndex));
        get("questionNaire/list", params, callback);
    }

    @Override
    public void getFollowupTemplate(String uid, String templateId, TypedCallback<FollowupPlanDetailResponse> callback) {
        // Sends the same uid and templateId pair as viewFollowupPlan below; only the endpoint path
        // differs.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("templateId", templateId);
        get("fuv/template/get", params, callback);
    }

    @Override
    public void viewFollowupPlan(String uid, String templateId, TypedCallback<FollowupPlanDetailResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("templateId", templateId);
        get("fuv/patient/viewPlan", params, callback);
    }

    /**
     * 查询所有随访项目信息
     *
     * @param uid
     * @param keyword
     * @param page
     * @param size
     * @param callback
     */
    @Override
    public void listSystemFollowupTemplates(String uid, String keyword, int page, int size, TypedCallback<ListResponse<FollowUpDetailInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        // keyword is put unconditionally here, unlike searchPatients, which drops an empty
        // keyword.
        params.put("keyword", keyword);
        params.put("page", page + "");
        params.put("size", size + "");
        get("fuv/template/systemList", params, callback);
    }

    /**
     * 随访计划Ace写入
     *
     * @param uid           信息唯一识别
     * @param patientId     随访患者id
     * @param fuvProjectId  随访计划ID
     * @param startDate     开始时间
     * @param callback
     */
    @Override
    public void setFollowupPlan(String uid, String patientId, String fuvProjectId, String startDate, TypedCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("patientId", patientId);
        // The plan ID is sent under the key bizId, not fuvProjectId as in getFuvSchedule and
        // stopFollowupPlan. startDate is forwarded as an unparsed string.
        params.put("bizId", fuvProjectId);
        params.put("startDate", startDate);
        post("fuv/patient/setPlan", params, callback);
    }

    @Override
    public void shareTarget(String targetId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", targetId);
        // The share type is fixed at "0" here, whereas sharePatient lets the caller choose it.
        params.put("type", "0");
        post("share", params, callback);
    }

    @Override
    public void sharePatient(String patientId, String target, int type, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        params.put("target", target);
        // The caller-chosen type is sent as its decimal string, alongside the free-text target.
        params.put("type", String.valueOf(type));
        post("patient/share", params, callback);
    }

    /**
     * 根据随访计划id获取配置好的随访列表
     *
     * @param uid
     * @param patientId
     * @param fuvProjectId
     * @param pageIndex
     * @param pageSize
     * @param orderType
     * @param callback
     */
    @Override
    public void getFuvSchedule(String uid, String patientId, String fuvProjectId, int pageIndex, int pageSize, int orderType, TypedCallback<FuvScheduleResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("patientId", patientId);
        params.put("fuvProjectId", fuvProjectId);
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        // orderType goes out under the key type, e.g. 1 becomes "1".
        params.put("type", orderType + "");
        get("fuv/patient/schedule", params, callback);
    }

    /**
     * 获取我的推送列表
     *
     * @param uid       信息唯一标识
     * @param pageIndex 分页索引
     * @param pageSize  分页大小
     * @param callback
     */
    @Override
    public void listNewFeedbacks(String uid, int pageIndex, int pageSize, TypedCallback<ListResponse<FollowUpPlanTaskInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("page", pageIndex + "");
        params.put("size", pageSize + "");
        get("fuv/getNewFeedback", params, callback);
    }

    @Override
    public void stopFollowupPlan(String fuvProjectId, String patientId, String stopCode, String stopReason, String stopTime, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Every stop detail, including stopTime, is forwarded as a raw string. The code builds no
        // defaults, so a null argument reaches post as a null map value.
        params.put("fuvProjectId", fuvProjectId);
        params.put("patientId", patientId);
        params.put("stopCode", stopCode);
        params.put("stopReason", stopReason);
        params.put("stopTime", stopTime);
        post("fuv/patient/stop", params, callback);
    }

    @Override
    public void remindPatient(String uid, String patientId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Sends a single post with the doctor's uid and the patientId. Repeated calls send
        // repeated requests, because nothing here records that a reminder went out.
        params.put("uid", uid);
        params.put("patientId", patientId);
        post("fuv/remindPatient", params, callback);
    }

    @Override
    public String getFeedbackViewUrl(String feedbackId) {
        // String concatenation inserts no separator, so getBaseUrl() must already end with a slash
        // for the resulting page address to be well formed.
        return getBaseUrl() + "feedback/view";
    }

    @Override
    public String getRecoveryPageUrl(String patientId) {
        return getBaseUrl() + "patient/recoveryPage";
    }

    @Override
    public String getRecoveryInfoUrl(String patientId) {
        return getBaseUrl() + "patient/recovery/info";
    }

    @Override
    public void callPatient(String patientId, TypedCallback<CallResponse> callback) {
        // Starting a call is a get, while cancelCall below uses post; both results arrive as a
        // CallResponse.
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        get("phone/call", params, callback);
    }

    @Override
    public void cancelCall(String callId, TypedCallback<CallResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // The call to cancel is named only by callId; this class keeps no record of the calls it
        // started.
        params.put("callId", callId);
        post("phone/cancelCall", params, callback);
    }

    @Override
    public String getQuestionnaireViewUrl(String questionnaireId) {
        return getBaseUrl() + "questionNaire/view";
    }

    @Override
    public String getPatientEduViewUrl() {
        return getBaseUrl() + "patientEdu/view";
    }

    @Override
    public void listPatientCases(String patientId, String type, int page, TypedCallback<ListResponse<PatientRecordInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        // type is put as given, so a null value is stored in the map, and what is sent for it is
        // decided by get.
        params.put("type", type);
        params.put("page", page + "");
        get("patient/caseList", params, callback);
    }

    @Override
    public void getMedicalRecord(String bizId, TypedCallback<DiagnoRecordInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // bizId names one record, and the detail comes back as a single DiagnoRecordInfo rather
        // than a list.
        params.put("bizId", bizId);
        get("medicalRecord/info", params, callback);
    }

    @Override
    public void listFollowupJoinedPatients(String patientId, TypedCallback<ListResponse<QuestionnaireInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", patientId);
        get("fuv/patient/joinList", params, callback);
    }
}
