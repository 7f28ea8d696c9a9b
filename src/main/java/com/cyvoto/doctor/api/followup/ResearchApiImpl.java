/*
 * Implements SubjectService over BaseApi's get and post: research projects are listed, fetched and
 * applied for, and applications and applicant records are read back. Page and size are always sent
 * as text, and optional filters are left out when absent. applySubject is the only method that
 * branches on its input; it builds one of two field sets depending on the application type.
 */
package com.cyvoto.doctor.api.followup;

import android.text.TextUtils;

import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyDetialInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyItemInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectApplyUserInfo;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

import java.util.HashMap;
import java.util.Map;

public class ResearchApiImpl extends BaseApi implements SubjectService {
    @Override
    public void searchSubjects(int page, int pageSize, String status, TypedCallback<ListResponse<SubjectInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page", "" + page);
        request.put("size", "" + pageSize);
        // A null status is omitted from the query; otherwise it is sent as text.
        if (status != null) {
            request.put("status", "" + status);
        }
        get("research/list", request, typedCallback);
    }

    @Override
    public void applySubject(SubjectApplyInfo applyInfo, TypedCallback typedCallback) {
        // applyInfo and its getApplyType() must be non-null, because the type is compared with
        // equals and a null type throws before anything is sent.
        Map request = new HashMap<>();
        request.put("academicFilesUrl", applyInfo.getAcademicFilesUrls());
        request.put("honorsFilesUrl", applyInfo.getHonorsFilesUrls());
        request.put("job", applyInfo.getJob());
        request.put("latestResearchDesc", applyInfo.getLatestResearchDesc());
        request.put("applyType", applyInfo.getApplyType());
        // applyId is sent only when getApplyId() is neither null nor empty.
        if (!TextUtils.isEmpty(applyInfo.getApplyId())) {
            request.put("applyId", applyInfo.getApplyId());
        }
        // TYPE_APPLY_CUSTOM sends the project definition fields, with open as "true" or "false".
        // Any other type sends joinProjectId plus the planned case count and completion time as
        // text.
        if (applyInfo.getApplyType().equals(SubjectApplyInfo.TYPE_APPLY_CUSTOM)) {
            request.put("projectName", applyInfo.getProjectName());
            request.put("researchProgramme", applyInfo.getResearchProgramme());
            request.put("researchCenterCount", applyInfo.getResearchCenterCount());
            request.put("open", "" + applyInfo.isOpen());
            request.put("progress", applyInfo.getProgress());
        } else {
            request.put("joinProjectId", applyInfo.getJoinProjectId());
            request.put("planCompleteCase", "" + applyInfo.getPlanCompleteCase());
            request.put("planCompleteTime", "" + applyInfo.getPlanCompleteTime());
        }
        post("research/apply", request, typedCallback);
    }

    @Override
    public void getSubject(String subjectId, TypedCallback<SubjectInfo> typedCallback) {
        Map<String, String> request = new HashMap<>();
        // subjectId is sent as "projectId".
        request.put("projectId", subjectId);
        get("research/get", request, typedCallback);
    }

    @Override
    public void listSubjectApplyItems(int page, int pageSize, TypedCallback<ListResponse<SubjectApplyItemInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page", "" + page);
        // This method queries "research/applyList"; listSubjects reads "research/personalList",
        // and searchSubjects reads "research/list" with an optional status.
        request.put("size", "" + pageSize);
        get("research/applyList", request, typedCallback);
    }

    @Override
    public void listSubjects(int page, int pageSize, TypedCallback<ListResponse<SubjectInfo>> typedCallback) {
        Map<String, String> request = new HashMap<>();
        request.put("page", "" + page);
        request.put("size", "" + pageSize);
        get("research/personalList", request, typedCallback);
    }

    @Override
    public void getSubjectApplyUser(String applyUserId, TypedCallback<SubjectApplyUserInfo> typedCallback) {
        Map<String, String> request = new HashMap<>();
        // The applicant id is sent as "doctorId".
        request.put("doctorId", applyUserId);
        get("research/getHonorInfo", request, typedCallback);
    }

    @Override
    public void getSubjectApplyDetail(String applyId, TypedCallback<SubjectApplyDetialInfo> typedCallback) {
        Map<String, String> request = new HashMap<>();
        // A null or empty applyId is omitted, leaving the request with no parameters.
        if (!TextUtils.isEmpty(applyId))
            request.put("applyId", applyId);
        get("research/getApplyInfo", request, typedCallback);
    }
}
