package com.cyvoto.doctor.api.followup;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyDetialInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyItemInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyUserInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

/**
 * 课题申报
 */

public interface SubjectService {

    /**
     * 获取课题列表
     */
    void listSubjects(int pageIndex, int pageSize, TypedCallback<ListResponse<SubjectInfo>> callback);

    /**
     * 搜索课题
     */
    void searchSubjects(int pageIndex, int pageSize, String keyword, TypedCallback<ListResponse<SubjectInfo>> callback);

    /**
     * 获取课题申报项
     */
    void listSubjectApplyItems(int pageIndex, int pageSize, TypedCallback<ListResponse<SubjectApplyItemInfo>> callback);

    /**
     * 获取课题信息
     *
     * @param id 课题ID
     */
    void getSubject(String id, TypedCallback<SubjectInfo> callback);

    /**
     * 申请课题
     */
    void applySubject(SubjectApplyInfo applyInfo, TypedCallback callback);

    /**
     * 获取课题申报信息
     *
     * @param id 申报ID
     */
    void getSubjectApplyDetail(String id, TypedCallback<SubjectApplyDetialInfo> callback);

    /**
     * 获取用户申报课题信息
     *
     * @param id 课题ID
     */
    void getSubjectApplyUser(String id, TypedCallback<SubjectApplyUserInfo> callback);

}
