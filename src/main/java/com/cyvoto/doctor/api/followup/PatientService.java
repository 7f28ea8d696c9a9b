package com.cyvoto.doctor.api.followup;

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

import java.util.List;

/**
 * 患者相关服务
 */
public interface PatientService {


    /**
     * 拉取医生患者信息
     *
     * @param pageIndex 分页索引
     * @param callback
     */
    void listPatients(int pageIndex, TypedCallback<PatientInfoResponse> callback);

    /**
     * 拉取医生患者信息
     *
     * @param pageIndex 分页索引
     * @param labelIds 标签id筛选
     * @param callback
     */
    void listFilteredPatients(int pageIndex, int size, List<String> labelIds, List<String> diseaseIds, List<String> otherIds, TypedCallback<PatientInfoResponse> callback);

    /**
     * 查询用户筛选条件
     *
     * @param type     类型，0：查询科室，1：查询其他条件
     * @param callback
     */
    void listFilters(int type, TypedCallback<ListResponse<FilterInfo>> callback);

    /**
     * 获取有新报告的患者列表
     *
     * @param pageIndex
     * @param callback
     */
    void listReportedPatients(String lastViewTime, int pageIndex, TypedCallback<ListResponse<PatientPersonalInfo>> callback);

    /**
     * 删除标签
     *
     * @param labelId
     * @param callback
     */
    void deleteLabel(String labelId, TypedCallback callback);

    /**
     * 编辑标签
     *
     * @param labelId
     * @param callback
     */
    void editLabel(String labelId, String name, TypedCallback<LabelInfo> callback);

    /**
     * 新增标签
     *
     * @param tags
     * @param callback
     */
    void addLabel(String tags, TypedCallback<LabelInfo> callback);

    /**
     * 将患者从标签组中移除
     *
     * @param labelId  标签组id
     * @param patients 患者ids
     * @param callback
     */
    void removePatientFromLabel(String labelId, String patients, TypedCallback<LabelInfo> callback);

    /**
     * 将当前患者添加到标签中
     *
     * @param labelId  标签组id
     * @param patients 患者ids
     * @param callback
     */
    void addPatientsToLabel(String labelId, String patients, TypedCallback callback);

    /**
     * 获取标签列表
     *
     * @param callback
     */
    void listLabels(TypedCallback<ListResponse<LabelInfo>> callback);

    /**
     * 编辑标签
     *
     * @param bizId      患者id
     * @param labelNames 标签名组，逗号分割
     * @param callback
     */
    void editPatientLabels(String bizId, String labelNames, TypedCallback<PatientPersonalInfo> callback);

    /**
     * 拉取标签下的患者列表
     *
     * @param pageIndex 分页索引
     * @param labelId   标签id
     * @param callback
     */
    void listPatientLabels(int pageIndex, String labelId, TypedCallback<LabelInfoResponse> callback);

    /**
     * 查询患者信息
     *
     * @param patientId 患者id
     * @param callback
     */
    void getPatientInfo(String patientId, TypedCallback<PatientPersonalInfo> callback);

    /**
     * 搜索患者
     *
     * @param uid       信息唯一识别
     * @param labelId   标签ids，逗号分割
     * @param type      搜索类型，0：默认搜索，1：宽泛搜索
     * @param keyword   搜索关键字
     * @param pageIndex
     * @param pageSize
     * @param callback
     */
    void searchPatients(String uid, String labelId, int type, String keyword, int pageIndex, int pageSize, TypedCallback<ListResponse<SearchUserInfoResponse>> callback);

    /**
     * 我的随访列表
     *
     * @param uid      信息唯一识别
     * @param page
     * @param size     分页的每页条数
     * @param callback
     */
    void listFollowupStatistics(String uid, int page, int size, TypedCallback<ListResponse<FollowupStatistics>> callback);

    /**
     * 我的随访详情列表
     *
     * @param uid       信息唯一识别
     * @param fuvPlanId 随访计划ID
     * @param flag      标志(0:待随访 1：拒绝列表 2：不加入列表 3:退出列表 4：完成随访列表 5：已上报列表)
     * @param page      分页的每页条数
     * @param size
     * @param callback
     */
    void listFollowupStatisticDetail(String uid, String fuvPlanId, int flag, int page, int size, TypedCallback<ListResponse<UserInfo>> callback);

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
    void listMedicalRecords(String doctorId, String uid, String patientId, String type, int pageIndex, int pageSize, TypedCallback<PatientcaseResponse> callback);

    /**
     * 根据患者id来获取患者相应检查记录列表
     *
     * @param patientId 患者id
     * @param type      检查类型(0：病理报告 1：放化疗信息，不传表示都显示)
     * @param page      分页索引
     * @param callback
     */
    void listPatientCases(String patientId, String type, int page, TypedCallback<ListResponse<PatientRecordInfo>> callback);

    /**
     * 获取检查记录
     *
     * @param bizId
     * @param callback
     */
    void getMedicalRecord(String bizId, TypedCallback<DiagnoRecordInfo> callback);

    /**
     * 查询所有随访项目信息
     *
     * @param uid
     * @param keyword
     * @param page
     * @param size
     * @param callback
     */
    void listSystemFollowupTemplates(String uid, String keyword, int page, int size, TypedCallback<ListResponse<FollowUpDetailInfo>> callback);

    /**
     * 查看随访计划
     *
     * @param uid        信息唯一标识
     * @param templateId 随访模板Id
     * @param callback
     */
    void viewFollowupPlan(final String uid, final String templateId, TypedCallback<FollowupPlanDetailResponse> callback);

    /**
     * 获取随访计划的详细信息
     *
     * @param uid        信息唯一标识
     * @param templateId 随访模板Id
     * @param callback
     */
    void getFollowupTemplate(String uid, String templateId, TypedCallback<FollowupPlanDetailResponse> callback);

    /**
     * 分享科主任给其他人
     *
     * @param targetId 分享对象id
     * @param callback
     */
    void shareTarget(String targetId, TypedCallback callback);

    /**
     * 分享用户或患者接口
     *
     * @param patientId 患者id
     * @param target    自定义分享文字
     * @param type
     * @param callback
     */
    void sharePatient(String patientId, String target, int type, TypedCallback callback);

    /**
     * 根据随访计划id获取配置好的随访列表
     *
     * @param uid           信息唯一标识
     * @param patientId     随访患者id
     * @param fuvProjectId  随访项目id(随访计划id)
     * @param pageIndex     分页索引
     * @param pageSize      分页数据量
     * @param orderType     排序方式，0升序，1降序
     * @param callback
     */
    void getFuvSchedule(String uid, String patientId, String fuvProjectId, int pageIndex, int pageSize, int orderType, TypedCallback<FuvScheduleResponse> callback);

    /**
     * 随访计划Ace写入
     *
     * @param uid           信息唯一识别
     * @param patientId     随访患者id
     * @param fuvProjectId  随访计划ID
     * @param startDate     开始时间
     * @param callback
     */
    void setFollowupPlan(String uid, String patientId, String fuvProjectId, String startDate, TypedCallback<Object> callback);

    /**
     * 退出该随访计划
     *
     * @param fuvProjectId 随访计划Id
     * @param patientId    患者Id
     * @param stopCode     退出原因码
     * @param stopReason   退出原因信息
     * @param stopTime     退出时间
     * @param callback
     */
    void stopFollowupPlan(String fuvProjectId, String patientId, String stopCode, String stopReason, String stopTime, TypedCallback callback);

    /**
     * 加入该随访计划的患者列表
     *
     * @param patientId (随访计划ID)
     * @param callback
     */
    void listFollowupJoinedPatients(String patientId, TypedCallback<ListResponse<QuestionnaireInfo>> callback);

    /**
     * 催患者填写
     *
     * @param uid        医生信息唯一标识
     * @param patientId  患者id
     * @param callback
     */
    void remindPatient(String uid, String patientId, TypedCallback callback);


    /**
     * 获取我的推送列表
     *
     * @param uid       信息唯一标识
     * @param pageIndex 分页索引
     * @param pageSize  分页大小
     * @param callback
     */
    void listNewFeedbacks(String uid, int pageIndex, int pageSize, TypedCallback<ListResponse<FollowUpPlanTaskInfo>> callback);

    /**
     * 拉取问卷列表
     *
     * @param callback
     */
    void listQuestionnaires(int pageIndex, TypedCallback<ListResponse<QuestionnaireInfo>> callback);

    /**
     * 获取问卷详情
     *
     * @param questionNaireId 问卷id
     */
    String getFeedbackViewUrl(String questionNaireId);

    /**
     * 获取患者恢复地址
     *
     * @param patientId 付费患者ID
     */
    String getRecoveryPageUrl(String patientId);

    /**
     * 获取患者恢复详情地址
     *
     * @param patientId 付费患者ID
     */
    String getRecoveryInfoUrl(String patientId);

    /**
     * 问卷查看地址
     *
     * @param questionnaireId
     * @return
     */
    String getQuestionnaireViewUrl(String questionnaireId);

    /**
     * 获取患者宣教查询地址
     *
     * @return
     */
    String getPatientEduViewUrl();

    /**
     * 呼叫患者
     *
     * @param patientId
     * @param callback
     */
    void callPatient(String patientId, TypedCallback<CallResponse> callback);

    /**
     * 取消呼叫
     *
     * @param callId
     * @param callback
     */
    void cancelCall(String callId, TypedCallback<CallResponse> callback);
}
