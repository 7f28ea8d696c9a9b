/*
 * Fetches the full disease category list from DoctorApiImpl in one request and hands it to the
 * attached SelectDiseaseView. The loading indicator is hidden on both success and failure.
 * Callbacks that arrive after the view detached are dropped. A failure only shows its message as a
 * toast, leaving any rows already on screen in place.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

/**
 * SelectDiseasePresenter
 */
class SelectDiseasePresenter extends BasePresenter<SelectDiseaseView> {

    private DoctorApi api;

    public SelectDiseasePresenter() {
        api = new DoctorApiImpl();
    }

    public void loadDiseases() {
        api.fetchDiseaseSorts(new TypedCallback<ListResponse<DiseaseSortInfo>>() {

            @Override
            public void onSuccess(ListResponse<DiseaseSortInfo> result, String requestTag, String errorStatus) {
                if (isAttachView()) {
                    getView().hideLoading();
                    // The list may be null or empty; the view decides whether to show it.
                    getView().showDiseases(result.getList());
                }
            }

            @Override
            public void onFailed(String requestTag, String errorStatus, String errorMessage) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(errorMessage);
                }
            }
        });
    }


}
