/*
 * Callbacks through which MdtTaskListPresenter delivers a page of tasks or an error message, added
 * to the PagedView methods.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public interface MdtTaskListView extends PagedView {
    void showTaskList(ListResponse<DoctorTaskInfo> data);

    void showLoadError(String msg);
}
