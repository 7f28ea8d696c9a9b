/*
 * Searches organizations by name through DoctorApi2 and passes the result to an AreaInfoView.
 * loadAreaInfos starts the request. The callback then sends the list on success, or the toast text
 * on failure, but only while a view is still attached.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.AreaInfos;

public class AreaInfoPresenter extends BasePresenter<AreaInfoView> {

    private DoctorApi2 apiService = new DoctorApiImpl2();

    public void loadAreaInfos(String name) {
        apiService.searchOrganizations(name, "", new TypedCallback<AreaInfos>() {
            @Override
            public void onSuccess(AreaInfos areaInfos, String alertMessage, String msg) {
                // Skips delivery when the view detached before the response came back.
                if (isAttachView()) {
                    getView().showAreaInfos(areaInfos.getList());
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage, String toastMessage) {
                if (isAttachView()) {
                    getView().showToast(toastMessage);
                }
            }
        });
    }
}
