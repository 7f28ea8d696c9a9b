/*
 * View contract for the presenter: PagedView's refresh and footer calls, plus showPatients, which
 * replaces rows when refresh is true.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.List;

interface PatientListView extends PagedView {
    public void showPatients(List<UserInfo> info, boolean refresh);
}
