/*
 * Declares the follow-up operations on patients, users, groups, plans, records and statistics.
 * Every method returns void and takes a TypedCallback as its last parameter, so any result can
 * only come back through that callback. Methods declared with a generic callback name the result
 * type they deliver, while those declared with a raw TypedCallback leave the result untyped. Paged
 * methods take size and page as two adjacent ints, in varying positions.
 */
package com.cyvoto.doctor.api.followup;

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

public interface FollowUpApi {

    void getFuvUsersByStatus(int step, String uid, String subId, TypedCallback<ListResponse<UserInfo>> callback);

    void getFuvUsers(String planId, TypedCallback<ListResponse<UserInfo>> callback);

    void getFuvUsersByGroup(String id, TypedCallback<ListResponse<UserInfo>> callback);

    void getFuvWorkInfo(String uid, TypedCallback<FuvWorkInfo> callback);

    /**
     * size comes before page, so swapping the two int arguments still compiles.
     */
    void getFuvPatientsPage(String groupId, int size, int page, TypedCallback<ListResponse<UserInfo>> callback);

    /**
     * Same size-then-page order as getFuvPatientsPage.
     */
    void getFuvUsersPage(String id, int size, int page, TypedCallback<ListResponse<UserInfo>> callback);

    /**
     * The raw TypedCallback means no result type is declared for this operation; the same holds
     * for the other raw-callback methods below.
     */
    void startFuv(String bizId, TypedCallback callback);

    void stopFuv(String bizId, TypedCallback callback);

    void getFuvInviteInfo(String uid, String bizId, TypedCallback<FuvInviteInfo> callback);

    void renameFuv(String uid, String name, TypedCallback callback);

    void deleteFuv(String uid, TypedCallback callback);

    /**
     * size and page come first and uid last, as in getFuvManageList but unlike most other paged
     * calls here, which start with an id.
     */
    void getFuvDynamics(int size,  int page, String uid,TypedCallback<ListResponse<FuvDynamicInfo>> callback);

    void closeFuv(String bizId, TypedCallback callback);

    /**
     * toUids is a single string, so several targets have to be packed into it by the caller.
     */
    void transferFuv(String bizId, String toUids, TypedCallback callback);

    void updateFuvStatus(String bizId, String value, TypedCallback callback);

    void assignFuvTask(String uid, String taskId, String planId, TypedCallback callback);

    void removeFuvMember(String bizId, String uid, TypedCallback callback);

    void pauseFuvPlan(String bizId, TypedCallback callback);

    void saveFuvPlan(String uid, String name, String source, String description, TypedCallback callback);

    /**
     * planId, bizId and type are all text, followed by size before page.
     */
    void getAwaitingFuvItems(String planId,String bizId, String type, int size, int page, TypedCallback<FuvAwaitItemResponse> callback);

    void addFuvRecord(String bizId, String planId, String content, TypedCallback callback);

    void getFollowUpDetails(String uid,String name,int step,int size, int page, TypedCallback<ListResponse<FollowUpDetailInfo>> callback);

    void getFuvDetailStatistics(String uid, TypedCallback<FlupStatisticsDetailInfo> callback);

    void getFuvPatientInfo(String uid, String bizId, TypedCallback<PatientPersonalInfo> callback);

    void getFuvGroupDetail(String bizId, TypedCallback<FuvGroupDetialInfo> callback);

    void cancelFuv(String bizId, String reason, TypedCallback callback);

    void getFuvManageList(int size, int page, String bizId, TypedCallback<FuvManageListResponse> callback);

    void getFuvGroupPlans(String bizId, TypedCallback<ListResponse<FuvGroupPlanInfo>> callback);

    /**
     * type sits after page as a plain int, next to two other ints it can be confused with.
     */
    void getFuvPatientList(String doctorId , int size, int page, int type, TypedCallback<ListResponse<UserInfo>> callback);

    void getFlupStatisticsByGroup(String beginTime,String endTime, TypedCallback<FlupStatisticsDetailInfo> callback);

    void getFlupStatisticsDetail(String bizId, TypedCallback<FlupStatisticsDetailInfo> callback);

    void getFlupStatistics(TypedCallback<ListResponse<FlupStatisticsDetailInfo>> callback);

    /**
     * needLoad is the only boolean parameter in this interface; all times are passed as strings,
     * so their format is up to the caller.
     */
    void getFlupStatisticsFiltered(boolean needLoad, String doctorId ,String beginTime,String endTime, String modifyTime, TypedCallback<FlupStatisticsDetailInfo> callback);

    void getFlupStatisticsByPeriod(String uid, String unit, TypedCallback<FlupStatisticsDetailInfo> callback);

}
