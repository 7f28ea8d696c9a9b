package com.cyvoto.doctor.ui.patient.search_patient;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;

import java.util.List;

/**
 * 搜索页面
 */

public interface SearchPatientView extends PagedView {
    /**
     * 显示加载的用户信息
     *
     * @param patients       用户信息
     */
    void showPatients(List<SearchUserInfoResponse> patients,boolean isReset);
}
