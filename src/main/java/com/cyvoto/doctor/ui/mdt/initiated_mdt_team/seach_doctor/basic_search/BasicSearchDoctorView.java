/*
 * This is the view contract the presenter drives: the paging callbacks from PagedView, plus
 * showDoctorList, whose flag is the presenter's isRefresh.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.DoctorInfo;

import java.util.List;

public interface BasicSearchDoctorView extends PagedView {
    void showDoctorList(List<DoctorInfo> doctorList, boolean b);
}
