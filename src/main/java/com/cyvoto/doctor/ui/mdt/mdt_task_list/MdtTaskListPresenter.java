/*
 * Fetches one page of tasks through DoctorApiImpl and forwards the outcome to the attached view.
 * loadTasks receives the page number from the activity's PagingController. Success goes to
 * showTaskList and failure goes to showLoadError with returnMsg. Both are skipped when
 * isAttachView is false, so a response that arrives after the view detaches is dropped.
 */
package com.cyvoto.doctor.ui.mdt.mdt_task_list;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.DoctorTaskInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public class MdtTaskListPresenter extends BaseListPresenter<MdtTaskListView> {
    /**
     * Each presenter holds its own API instance, created with the presenter.
     */
    private DoctorApi taskApi = new DoctorApiImpl();

    public void loadTasks(int currentPage) {
        taskApi.fetchDoctorTaskList(currentPage, new TypedCallback<ListResponse<DoctorTaskInfo>>() {
            @Override
            public void onSuccess(ListResponse<DoctorTaskInfo> data, String respCode, String returnMsg) {
                handleTaskList((ListResponse<DoctorTaskInfo>) data, respCode, returnMsg);
            }

            // The response code and message are not inspected; any data that arrives through
            // onSuccess is shown.
            public void handleTaskList(ListResponse<DoctorTaskInfo> data, String respCode, String returnMsg) {
                if (isAttachView())
                    getView().showTaskList(data);
            }

            @Override
            public void onFailed(String respCode, String requestDesc, String returnMsg) {
                if (isAttachView())
                    getView().showLoadError(returnMsg);
            }
        });
    }

}
