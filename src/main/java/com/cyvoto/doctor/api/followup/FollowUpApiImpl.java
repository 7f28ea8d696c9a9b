/*
 * Wraps the follow-up server calls. Every method builds a new map of string parameters from its
 * arguments, turning ints into decimal text, and passes that map, a path and the caller's callback
 * to the get or post it inherits from BaseApi. No method keeps state or reads a response itself,
 * so the calls are independent and can be made in any order. Lookups mostly use get, while calls
 * that add, edit, start, stop or delete use post.
 */
package com.cyvoto.doctor.api.followup;

import android.text.TextUtils;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.model.pojo.FuvAwaitItemResponse;
import com.cyvoto.doctor.model.pojo.FuvDynamicInfo;
import com.cyvoto.doctor.model.pojo.FuvGroupPlanInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvGroupDetialInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvInviteInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvManageListResponse;
import com.cyvoto.doctor.model.pojo.flup.FuvWorkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 随访相关接口定义实现类
 */
public class FollowUpApiImpl extends BaseApi implements FollowUpApi {

    /**
     * Page and size are sent as decimal text made by concatenating with an empty string, so page 2
     * and size 20 become "2" and "20".
     */
    @Override
    public void getFuvManageList(int page, int size, String doctorId, TypedCallback<FuvManageListResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", size + "");
        get("fuv/group/list", params, callback);
    }

    /**
     * Posts to the group-add path rather than reading anything. The fuvGroupId argument is sent as
     * projectData and plans is sent as name.
     */
    @Override
    public void getFlupStatisticsByGroup(String fuvGroupId, String plans, TypedCallback<FlupStatisticsDetailInfo>
            callback) {
        Map<String, String> params = new HashMap<>();
        params.put("projectData", fuvGroupId);
        params.put("name", plans);
        post("fuv/group/add", params, callback);
    }

    /**
     * The patientId argument is sent under the fuvGroupId key.
     */
    @Override
    public void getFlupStatisticsDetail(String patientId, TypedCallback<FlupStatisticsDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", patientId);
        get("fuv/group/get", params, callback);
    }

    /**
     * The id key is put even when fuvProjectId is null, because a HashMap accepts null values.
     */
    @Override
    public void getFlupStatisticsFiltered(boolean isGroup, String fuvProjectId, String patientName, String planId, String
            patientIds, TypedCallback<FlupStatisticsDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", fuvProjectId);
        // The three optional keys are added only for non-null arguments. An empty string is still
        // sent, while a null argument leaves its key out of the map.
        if (patientName != null) params.put("name", patientName);
        if (planId != null) params.put("remark", planId);
        if (patientIds != null) params.put("targetPatientNumber", patientIds);
        // isGroup chooses the path: true posts to the group edit path, and false posts to the
        // plain edit path with the same parameters.
        if (isGroup) {
            post("fuv/group/edit", params, callback);
        } else {
            post("fuv/edit", params, callback);
        }
    }

    @Override
    public void getFuvUsers(String groupId, TypedCallback<ListResponse<UserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", groupId);
        get("fuv/group/doctorList", params, callback);
    }

    /**
     * Sends a fixed size of 100000 and no page key, so the whole invite list is asked for in one
     * request instead of page by page.
     */
    @Override
    public void getFuvUsersByGroup(String groupId, TypedCallback<ListResponse<UserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("size", "100000");
        params.put("fuvGroupId", groupId);
        get("fuv/group/doctorInviteList", params, callback);
    }

    /**
     * Passes a new, empty raw map, so the request carries no parameters.
     */
    @Override
    public void getFlupStatistics(TypedCallback<ListResponse<FlupStatisticsDetailInfo>> callback) {
        get("fuv/listAll", new HashMap(), callback);
    }

    /**
     * The id argument is sent as fuvGroupId and groupId is sent as inviterId. Callers must pass
     * their values in this key order, not by the parameter names.
     */
    @Override
    public void removeFuvMember(String id, String groupId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("inviterId", groupId);
        params.put("fuvGroupId", id);
        post("fuv/group/doctorInviteReply", params, callback);
    }

    @Override
    public void getFuvUsersByStatus(int status, String remark, String groupId, TypedCallback<ListResponse<UserInfo>>
            callback) {
        Map<String, String> params = new HashMap<>();
        // The status value is sent under the page key as decimal text, so status 1 becomes "1".
        params.put("page", status + "");
        // TextUtils.isEmpty treats null and "" alike, so either one leaves keyword out of the
        // request. The same test governs fuvProjectId below.
        if (!TextUtils.isEmpty(remark)) {
            params.put("keyword", remark);
        }
        if (!TextUtils.isEmpty(groupId)) {
            params.put("fuvProjectId", groupId);
        }
        get("fuv/patientInviteList", params, callback);
    }

    /**
     * Sends doctorId under the ids key next to the group id.
     */
    @Override
    public void updateFuvStatus(String fuvGroupId, String doctorId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvGroupId);
        params.put("ids", doctorId);
        post("fuv/group/doctorInvite", params, callback);
    }

    @Override
    public void getFuvDetailStatistics(String planId, TypedCallback<FlupStatisticsDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", planId);
        get("fuv/detail", params, callback);
    }

    /**
     * Posts the plan id as fuvProjectId to the project-stop path. pauseFuvPlan builds the same
     * single key.
     */
    @Override
    public void deleteFuv(String planId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", planId);
        post("fuv/project/stop", params, callback);
    }

    /**
     * Posts patientId as ids, together with the project id, to the patient-add path.
     */
    @Override
    public void cancelFuv(String fuvProjectId, String patientId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", patientId);
        params.put("fuvProjectId", fuvProjectId);
        post("fuv/patientAdd", params, callback);
    }

    /**
     * beginDate is sent as startDate with no parsing or checking. addFuvRecord builds these same
     * three keys for the same path.
     */
    @Override
    public void assignFuvTask(String fuvProjectId, String patientId, String beginDate, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", fuvProjectId);
        params.put("patientId", patientId);
        params.put("startDate", beginDate);
        post("fuv/patient/start", params, callback);
    }

    @Override
    public void getFuvDynamics(int page, int size, String patientId, TypedCallback<ListResponse<FuvDynamicInfo>>
            callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("size", size + "");
        // Concatenating with "" turns a null patientId into the text "null" rather than dropping
        // the key. The value is sent as fuvGroupId.
        params.put("fuvGroupId", "" + patientId);
        get("fuv/dynamicList", params, callback);
    }

    @Override
    public void getFuvPatientList(String fuvProjectId, int untreated, int size, int page, TypedCallback
            <ListResponse<UserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", fuvProjectId);
        params.put("size", size + "");
        params.put("page", page + "");
        // untreated is an int flag, sent as decimal text alongside the paging values, so 0 becomes
        // "0".
        params.put("untreated", untreated + "");
        get("fuv/patientList", params, callback);
    }

    /**
     * fuvWorkId is sent as type and status as dealStatus. None of the string arguments is checked,
     * so a null goes into the map as it is.
     */
    @Override
    public void getAwaitingFuvItems(String fuvGroupId, String fuvWorkId, String status, int page, int size,
            TypedCallback<FuvAwaitItemResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvGroupId);
        params.put("type", fuvWorkId);
        params.put("dealStatus", status);
        params.put("page", page + "");
        params.put("size", size + "");
        get("fuv/todoList", params, callback);
    }

    @Override
    public void getFuvInviteInfo(String id, String phone, TypedCallback<FuvInviteInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", id);
        // inviterId is filled from phone only when phone is neither null nor empty. Otherwise only
        // the group id is sent.
        if (!TextUtils.isEmpty(phone)) {
            params.put("inviterId", phone);
        }
        get("fuv/group/getInviteInfo", params, callback);
    }

    /**
     * Posts a to-do status change: id is sent as id and status as dealStatus.
     */
    @Override
    public void renameFuv(String id, String status, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("dealStatus", status);
        post("fuv/todoStatusModify", params, callback);
    }

    /**
     * Deletes a single to-do entry, identified only by its id.
     */
    @Override
    public void closeFuv(String id, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        post("fuv/todoDeleteById", params, callback);
    }

    /**
     * Sends a project id, not a to-do id, to the abeyance-delete path.
     */
    @Override
    public void startFuv(String id, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", id);
        post("fuv/todoDeleteAbeyance", params, callback);
    }

    @Override
    public void getFuvPatientInfo(String patientId, String projectId, TypedCallback<PatientPersonalInfo> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", projectId);
        params.put("patientId", patientId);
        get("fuv/patient/info", params, cb);
    }

    /**
     * The fuvGroupId argument is sent under the fuvProjectId key.
     */
    @Override
    public void stopFuv(String fuvGroupId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", fuvGroupId);
        post("fuv/delete", params, callback);
    }

    /**
     * fuvProjectId is sent as fuvGroupId. String.valueOf gives the same decimal text as
     * concatenating with "", so size 10 becomes "10".
     */
    @Override
    public void getFuvPatientsPage(String fuvProjectId, int size, int page, TypedCallback<ListResponse<UserInfo>> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvProjectId);
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        get("https://personal.example/api/fuv/group/patientList", params, cb);
    }

    /**
     * Uses the same three keys as getFuvPatientsPage but asks for the invite list instead of the
     * patient list.
     */
    @Override
    public void getFuvUsersPage(String fuvProjectId, int size, int page, TypedCallback<ListResponse<UserInfo>> cb) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvProjectId);
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        get("https://personal.example/api/fuv/group/patientInviteList", params, cb);
    }

    /**
     * patientIds is sent as fuvGroupId and groupId is sent as ids. Callers must pass their values
     * in this key order, not by the parameter names.
     */
    @Override
    public void transferFuv(String patientIds, String groupId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", patientIds);
        params.put("ids", groupId);
        post("fuv/group/patientAdd", params, callback);
    }

    @Override
    public void getFuvGroupDetail(String fuvGroupId, TypedCallback<FuvGroupDetialInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvGroupId);
        get("https://personal.example/api/fuv/group/detail", params, callback);
    }

    /**
     * Posts groupId and the data text, passed as given, to the add-project path.
     */
    @Override
    public void getFlupStatisticsByPeriod(String groupId, String data, TypedCallback<FlupStatisticsDetailInfo>
            callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", groupId);
        params.put("projectData", data);
        post("fuv/group/addProject", params, callback);
    }

    @Override
    public void getFuvGroupPlans(String fuvGroupId, TypedCallback<ListResponse<FuvGroupPlanInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvGroupId);
        get("fuv/group/listProject", params, callback);
    }

    /**
     * Sends only the project id, under fuvProjectId.
     */
    @Override
    public void pauseFuvPlan(String fuvProjectId, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", fuvProjectId);
        post("fuv/project/stop ", params, callback);
    }

    @Override
    public void getFuvWorkInfo(String fuvWorkId, final TypedCallback<FuvWorkInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvWorkId", fuvWorkId);
        get("fuv/work/detail", params, callback);
    }

    /**
     * The keys do not follow the parameter names: planId is sent as resultCode, content as advice,
     * date as fuvWorkId and id as flowId.
     */
    @Override
    public void saveFuvPlan(String content, String planId, String date, String id, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("resultCode", planId);
        params.put("advice", content);
        params.put("fuvWorkId", date);
        params.put("flowId", id);
        post("fuv/work/addAdvice", params, callback);
    }

    /**
     * bind is sent as decimal text, so 1 becomes "1".
     */
    @Override
    public void getFollowUpDetails(String patientId, String fuvGroupId, int bind, int page, int size, final TypedCallback
            <ListResponse<FollowUpDetailInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvGroupId", fuvGroupId);
        params.put("patientId", patientId);
        params.put("bind", String.valueOf(bind));
        get("fuv/group/listPatientProject", params, callback);
    }

    /**
     * Posts the same three keys to the same path as assignFuvTask, with patientId first in this
     * method's argument list.
     */
    @Override
    public void addFuvRecord(String patientId, String fuvProjectId, String startDate, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("fuvProjectId", fuvProjectId);
        params.put("patientId", patientId);
        params.put("startDate", startDate);
        post("fuv/patient/start", params, callback);
    }

}
