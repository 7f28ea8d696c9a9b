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

/**
 * Remote operations for follow-up service, assistant tasks, consultations and MDT. Every method
 * returns void and reports its result only through the TypedCallback, so callers must handle data
 * in the callback. Methods given a raw TypedCallback deliver no typed payload. Identifier types
 * differ between methods. userId is an int in updatePersonalServer and fetchPersonalServerByKey
 * but a String elsewhere. fetchMdtDetail takes an int mdtId, while the other MDT calls take a
 * String mdtNo. type is a String in fetchInquiryData and an int in other methods. deleteItem
 * identifies its entry by entryId alone, while submitAction and cancelAction also take userId.
 * fetchDoctorTask and fetchConsultPatientDetailByPair add a userId to the same lookup done by
 * fetchDoctorTaskDetail and fetchConsultPatientDetail. Paged methods take page, and some also take
 * size.
 */
public interface DoctorApi {
    /**
     * 拉取随访管理列表
     *
     * @param type     类型
     * @param page     页码
     * @param callback 回调
     */
    void fetchPersonalServer(int type, int page, TypedCallback<PersonalServerInfo> callback);

    /**
     * 修改权限状态
     *
     * @param userId   随访配置id
     * @param state    状态值
     * @param callback 回调
     */
    void updatePersonalServer(int userId, int state, TypedCallback callback);

    /**
     * 获取vip患者随访列表
     *
     * @param type     类型
     * @param callback 回调
     */
    void fetchServiceConList(int type, TypedCallback<ListResponse<ServiceConInfo>> callback);

    /**
     * 获取病种分组
     *
     * @param callback 回调
     */
    void fetchDiseaseSorts(TypedCallback<ListResponse<DiseaseSortInfo>> callback);

    /**
     * 搜索医生
     */
    void fetchDoctors(DoctorFilter filter, TypedCallback<ListResponse<DoctorInfo>> callback);

    /**
     * 保存电子病历
     *
     * @param param    参数
     * @param callback 回调
     */
    void submitMedicalRecord(MedicalRecordRequest param, TypedCallback callback);

    /**
     * 拉取医助任务列表
     *
     * @param type     类型
     * @param callback 回调
     */
    void fetchDoctorTaskList(int type, TypedCallback<ListResponse<DoctorTaskInfo>> callback);

    /**
     * 拉取某用户id搜索医助名字
     *
     * @param userId   用户id
     * @param keyWord  医助名字
     * @param callback 回调
     */
    void fetchPersonalServerByKey(int userId, String keyWord, TypedCallback<PersonalServerInfo> callback);

    /**
     * 拉取随访服务列表
     */
    void fetchPersonalServerList(String userId, TypedCallback<ListResponse<PersonalServerInfo>> callback);

    /**
     * 拉取医助任务列表
     *
     * @param userId   随访id
     * @param type     类型
     * @param page     页码
     * @param callback 回调
     */
    void fetchDoctorTasksByType(String userId, int type, int page, TypedCallback<ListResponse<DoctorTaskInfo>> callback);

    /**
     * 拉取患者病历列表
     *
     * @param userId    随访id
     * @param patientId 用户id
     * @param page      页码
     * @param size      条数
     * @param callback  回调
     */
    void fetchDiagnoRecords(String userId, String patientId, int page, int size, TypedCallback<ListResponse<DiagnoRecordInfo>> callback);

    /**
     * 获取潜在患者信息
     *
     * @param userId    随访id
     * @param patientId 用户id
     * @param callback  回调
     */
    void fetchBasicPatientData(String userId, String patientId, TypedCallback<GetBasicPatientData> callback);


    /**
     * 保存MDT单
     *
     * @param param    参数
     * @param callback 回调
     */
    void saveMdtDetail(MdtDetailInfo param, TypedCallback<MdtDetailInfo> callback);

    /**
     * 拉取Mdt信息
     *
     * @param userId   随访id
     * @param mdtId    mdt单号
     * @param callback 回调
     */
    void fetchMdtDetail(String userId, int mdtId, TypedCallback<MdtDetailInfo> callback);

    /**
     * 拉取业务动态
     */
    void fetchBusinessDynamics(String userId, int type, int page, int size, TypedCallback<BusinessDynamicResponse> callback);

    /**
     * 拉取待办事项
     */
    void fetchBacklogTasks(String userId, int page, int size, TypedCallback<BacklogTaskResponse> callback);

    /**
     * 随访管理首页接口
     */
    void fetchHomePage(String userId, int refId, TypedCallback<HomePageResponse> callback);

    /**
     * 提交随访记录
     */
    void submitWithParams(String userId, int refId, String workflow, String appointments, String backlog, TypedCallback<Object> callback);

    /**
     * 拉取随访对象
     *
     * @param callback   回调
     */
    void fetchUsers(String serverName, TypedCallback<ListResponse<UserInfo>> callback);

    /**
     * 返回会诊、咨询、MDT信息
     */
    void fetchInquiryData(String userId, String type, int page, int size, TypedCallback<GetInquiryDataResponse> callback);

    /**
     * 拉取任务详情
     */
    void fetchDoctorTask(String userId, String taskId, TypedCallback<DoctorTaskInfo> callback);

    /**
     * 根据任务id拉取任务详情
     */
    void fetchDoctorTaskDetail(String taskId, TypedCallback<DoctorTaskInfo> callback);

    /**
     * 拉取开通服务
     *
     * @param serviceType 服务类型
     * @param callback    回调
     */
    void fetchQuestionnaire(String userId, String serviceType, String patientId, TypedCallback<QuestionnaireInfo> callback);

    /**
     * 提交开通服务结果
     *
     * @param id         考评单id
     * @param answerId   作答id
     * @param questionId 题目id
     * @param content    作答内容
     * @param summary    综合评语
     * @param callback   回调
     */
    void submitQuestionnaireAnswers(String userId, String id, String answerId, String questionId, String content,
                                    String summary, String serviceType, TypedCallback<Object> callback);

    /**
     * 修改预约信息
     */
    void submitAction(String userId, String entryId, TypedCallback<Object> callback);

    /**
     * 删除项
     */
    void deleteItem(String entryId, TypedCallback callback);

    /**
     * 撤销预约
     */
    void cancelAction(String userId, String entryId, TypedCallback callback);

    /**
     * 获取患者病例
     */
    void fetchConsultPatientDetail(String consultNo, TypedCallback<ConsultPatientDetailInfo> callback);

    /**
     * 获取患者病例
     */
    void fetchConsultPatientDetailByPair(String userId, String consultNo
            , TypedCallback<ConsultPatientDetailInfo> callback);

    /**
     * 拉取MDT结论表
     */
    void fetchMdtPatientResult(String userId, String mdtNo, TypedCallback<MdtPatientResult> callback);

    /**
     * 返回MDT动态
     */
    void fetchMdtDynamic(String userId, String mdtNo, TypedCallback<GetMdtDynamicInfo> callback);

    /**
     * 拉取可预约的专家
     */
    void fetchSelectableDoctors(String userId, String mdtNo, int page, int size, TypedCallback<GetSelectDoctorInfos> callback);

    /**
     * 拉取MDT邀请的成员信息
     */
    void fetchMdtMembers(String mdtNo, TypedCallback<MdtMemberInfo> callback);

    /**
     * 获取MDT邀请函接口
     */
    void fetchFuvInvite(String noticeNo, String mdtNo, TypedCallback<FuvInviteInfo> callback);
}
