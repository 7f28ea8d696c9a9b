/*
 * Turns doctor-side calls (home page, to-do items, consultations, medical records, mdt records and
 * personal service settings) into requests. Most methods fill a fresh string-to-string map with
 * their arguments. They then hand that map, a relative path and the caller's TypedCallback to the
 * inherited get or post helper. Numbers become text through "" + or String.valueOf, and three
 * methods use Gson to turn objects into JSON first. The class declares no fields of its own, so no
 * state carries from one call to the next and the methods may be called in any order.
 */
package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.request.DoctorFilter;
import com.cyvoto.doctor.model.pojo.BacklogTaskResponse;
import com.cyvoto.doctor.model.pojo.BusinessDynamicResponse;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.GetBasicPatientData;
import com.cyvoto.doctor.model.pojo.GetInquiryDataResponse;
import com.cyvoto.doctor.model.pojo.GetMdtDynamicInfo;
import com.cyvoto.doctor.model.pojo.GetSelectDoctorInfos;
import com.cyvoto.doctor.model.pojo.HomePageResponse;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.MdtPatientResult;
import com.cyvoto.doctor.model.pojo.MedicalRecordRequest;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.ServiceConInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.cyvoto.doctor.model.pojo.flup.FuvInviteInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtDetailInfo;
import com.cyvoto.doctor.model.pojo.mdt.MdtMemberInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements DoctorApi by building parameter maps for the inherited get, post, toJson, gson and
 * mapType members, which this class uses without redefining.
 */
public class DoctorApiImpl extends BaseApi implements DoctorApi {

    /*
     * 首页面
     * */
    @Override
    public void fetchHomePage(String uid,int page ,TypedCallback<HomePageResponse> callback) {
        // The "" + prefix turns a null uid into the text "null" rather than a null map value; page
        // 2 becomes "2".
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + uid);
        params.put("page", "" + page);
        get("home", params, callback);
    }

    /*
     * 待办事项列表
     * */
    @Override
    public void fetchBacklogTasks(String uid, int page, int size, TypedCallback<BacklogTaskResponse> callback) {
        // Here uid is put as is, so a null uid stays a null value in the map, unlike in
        // fetchHomePage.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        get("todo/list", params, callback);
    }

    // The parameters are built, but no request is sent.
    @Override
    public void fetchDoctorTasksByType(String type, int page, int size, TypedCallback<ListResponse<DoctorTaskInfo>> callback){
        // The callback is never invoked, so a caller waiting on it receives neither a result nor
        // an error.
        Map<String, String> params = new HashMap<>();
        params.put("uid", type);
        params.put("size", "" + page);
        params.put("page", "" + size);
    }

    /*
     * 对外服务动态-动态列表
     * */
    @Override
    public void fetchBusinessDynamics(String uid, int type, int page, int size, TypedCallback<BusinessDynamicResponse> callback) {
        // All numbers are sent as decimal text; for example type 1, page 0 and size 20 give type
        // "1", page "0" and size "20" next to the raw uid.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("type", "" + type);
        params.put("size", "" + size);
        params.put("page", "" + page);
        get("trace/list", params, callback);
    }

    @Override
    public void fetchDoctorTask(String uid, String bizId, TypedCallback<DoctorTaskInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        get("trace/info", params, callback);
    }

    @Override
    public void fetchInquiryData(String uid, String bizId, int page, int size, TypedCallback<GetInquiryDataResponse> callback) {
        // "" + bizId sends the text "null" for a null bizId, while uid is passed through
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", "" + bizId);
        params.put("page", "" + page);
        params.put("size", "" + size);
        get("consult", params, callback);
    }

    @Override
    public void fetchDiagnoRecords(String uid,String patientId,int page, int size, TypedCallback<ListResponse<DiagnoRecordInfo>> callback) {
        // Pages through one patient's records; patientId is put unchanged, so a null stays a null
        // value.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("patientId", patientId);
        params.put("page", "" + page);
        params.put("size", "" + size);
        get("medicalRecord/list", params, callback);
    }

    @Override
    public void fetchBasicPatientData(String uid,String bizId, TypedCallback<GetBasicPatientData> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bizId", bizId);
        params.put("uid", uid);
        get("mdt/info", params, callback);
    }

    @Override
    public void fetchSelectableDoctors(String uid, String bizId,int page, int size, TypedCallback<GetSelectDoctorInfos> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        params.put("page", "" + page);
        params.put("size", "" + size);
        get("mdt/chooseActor", params, callback);
    }

    @Override
    public void submitWithParams(String uid, int isfree,String bizId, String actorIds,String mdt, TypedCallback<Object> callback) {
        // actorIds and mdt each travel as the one string the caller built; isfree is sent as its
        // decimal text, so 1 becomes "1".
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        params.put("isfree", "" + isfree);
        params.put("actorIds", actorIds);
        params.put("mdt", mdt);
        post("mdt/addOrder", params, callback);
    }

    @Override
    public void fetchMdtDynamic(String uid, String bizId, TypedCallback<GetMdtDynamicInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        get("mdt/dynamic", params, callback);
    }

    @Override
    public void submitQuestionnaireAnswers(String uid, String bizId, String diagnosis, String advice, String sign, String hospitalizePlan, String extrainfo, TypedCallback<Object> callback) {
        // None of these seven text fields is prefixed with "", so any null argument stays a null
        // map value in the post.
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        params.put("diagnosis", diagnosis);
        params.put("advice", advice);
        params.put("sign", sign);
        params.put("hospitalizePlan", hospitalizePlan);
        params.put("extrainfo", extrainfo);
        post("drAdvice/add", params, callback);
    }

    // The filter is serialized to JSON and read back as the request parameters.
    @Override
    public void fetchDoctors(DoctorFilter filter, TypedCallback<ListResponse<DoctorInfo>> callback) {
        String value = toJson(filter);
        // The raw Map cast is unchecked, so the entries hold whatever value types mapType makes
        // Gson produce, even if they are not String.
        Map<String,String> paramMap = (Map) gson.fromJson(value, mapType);
        get("business/supplyList", paramMap, callback);
    }

    @Override
    public void fetchMdtPatientResult(String uid, String bizId, TypedCallback<MdtPatientResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        get("mdt/result", params, callback);
    }

    @Override
    public void fetchConsultPatientDetailByPair(String uid, String bizId, TypedCallback<ConsultPatientDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("bizId", bizId);
        get("consult/patientInfo", params, callback);
    }

    @Override
    public void fetchUsers(String groupId, TypedCallback<ListResponse<UserInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        get("chatGroup/member/list", params, callback);
    }

    @Override
    public void fetchPersonalServerList(String uid, TypedCallback<ListResponse<PersonalServerInfo>> callback) {
        Map<String, String> params = new HashMap<String, String>();
        get("business/personalList", params, callback);
    }

    @Override
    public void fetchPersonalServer(int businessId, int openFlat, TypedCallback<PersonalServerInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // openFlat goes out as integer text, so 0 becomes "0" and 1 becomes "1".
        params.put("businessId", "" + businessId);
        params.put("openFlat", "" + openFlat);
        post("business/stateConfig", params, callback);
    }

    @Override
    public void fetchPersonalServerByKey(int businessId, String price, TypedCallback<PersonalServerInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // "" + price turns a null price into the text "null".
        params.put("businessId", "" + businessId);
        params.put("price", "" + price);
        post("business/priceConfig", params, callback);
    }

    @Override
    public void fetchDoctorTaskDetail(String type, TypedCallback<DoctorTaskInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("patientId", type);
        get("consult/getActivity", params, callback);
    }

    @Override
    public void submitMedicalRecord(MedicalRecordRequest record, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        // A new default Gson is built on each call and leaves out null fields. The whole record
        // travels as one JSON string under the single key record, unlike fetchDoctors, which
        // spreads the filter over separate parameters.
        Gson gson = new Gson();
        String value = gson.toJson(record);
        params.put("record", value);
        post("medicalRecord/add", params, callback);
    }

    @Override
    public void fetchConsultPatientDetail(String bizId, TypedCallback<ConsultPatientDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("bizId", bizId);
        get("consult/info", params, callback);
    }

    @Override
    public void fetchQuestionnaire(String bizId, String naireId, String patientId, TypedCallback<QuestionnaireInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("bizId", bizId);
        params.put("naireId", naireId);
        params.put("patientId", patientId);
        post("questionNaire/send", params, callback);
    }

    @Override
    public void submitAction(String bizId, String meetingTime, TypedCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        // meetingTime is forwarded as the caller's text, with no parsing or format check here.
        params.put("bizId", bizId);
        params.put("meetingTime", meetingTime);
        post("mdt/updateMeetingTime", params, callback);
    }

    @Override
    public void fetchDiseaseSorts(TypedCallback<ListResponse<DiseaseSortInfo>> callback) {
        // The map stays empty, so this request carries no parameters.
        Map<String, String> params = new HashMap<>();
        get("data/diseases", params, callback);
    }

    @Override
    public void fetchServiceConList(int businessId,TypedCallback<ListResponse<ServiceConInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // The businessId argument goes out under the key type, as decimal text.
        params.put("type",""+businessId);
        get("data/options", params, callback);
    }

    @Override
    public void updatePersonalServer(int businessId, int days, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        // days is sent as integer text, so 7 becomes "7".
        params.put("businessId", ""+businessId);
        params.put("days", ""+days);
        post("business/freeDaysConfig", params, callback);
    }

    @Override
    public void deleteItem(String id, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        // "" + id sends the text "null" when id is null.
        params.put("id", ""+id);
        post("todo/delete", params, callback);
    }

    @Override
    public void cancelAction(String mdtId, String actorIds, TypedCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mdtId", mdtId);
        params.put("actorIds", actorIds);
        post("mdt/addActor", params, callback);
    }

    @Override
    public void fetchDoctorTaskList(int page, TypedCallback<ListResponse<DoctorTaskInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        // Only page is sent; there is no size or uid parameter.
        params.put("page", ""+page);
        get("mdt/listMdt", params, callback);
    }

    @Override
    public void saveMdtDetail(MdtDetailInfo mdtDetailInfo, TypedCallback<MdtDetailInfo> callback) {
        // mdtDetailInfo must not be null, because getPatient is called on it straight away.
        Map<String, String> params = new HashMap<>();
        UserInfo patient = mdtDetailInfo.getPatient();
        if(patient != null){
            // patientId is left out when the uid is null. Whenever a patient exists, name, gender
            // and age are added through "" + and so read "null" when missing.
            if(patient.getUid() != null)
                params.put("patientId", patient.getUid());
            params.put("name", ""+patient.getName());
            params.put("gender", ""+patient.getGender());
            params.put("age", ""+patient.getAge());
        }
        // Only description fields marked with Gson's @Expose annotation appear in the JSON, and a
        // null description is written as "null".
        String description = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create().toJson(mdtDetailInfo.getDescription());
        params.put("description", ""+description);
        // "" + on leaderId and actorIds likewise sends the text "null" for missing values.
        params.put("leaderId", ""+mdtDetailInfo.getLeaderId());
        params.put("actorIds", ""+mdtDetailInfo.getActorIds());
        post("mdt/createMdt", params, callback);
    }

    @Override
    public void fetchMdtDetail(String mdtId, int type, TypedCallback<MdtDetailInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mdtId", mdtId);
        // type is sent as decimal text next to the raw mdtId.
        params.put("type", ""+type);
        get("mdt/getMdtDetail", params, callback);
    }

    @Override
    public void fetchFuvInvite(String mdtId, String inviterId, TypedCallback<FuvInviteInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mdtId", mdtId);
        params.put("inviterId", inviterId);
        get("mdt/getInviteInfo", params, callback);
    }

    @Override
    public void fetchMdtMembers(String bizId, TypedCallback<MdtMemberInfo> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The bizId argument is sent under the key mdtId.
        params.put("mdtId", bizId);
        get("mdt/listActor", params, callback);
    }

}
