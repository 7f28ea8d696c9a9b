/*
 * A paged list view that also receives each page of selectable doctors, together with the refresh
 * flag of the request that produced it.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.GetSelectDoctorInfos;

public interface SelectExpertView extends PagedView {

    /**
     * 显示医生数据
     */
    void showDoctors(GetSelectDoctorInfos selectDoctorInfos, boolean isRefresh);
}
