/*
 * Submits a new medical record for an AddDiagnoView: submitRecord shows the loading state, sends
 * the request through DoctorApiImpl, and in the callback hides loading and either reports success
 * or shows the error message as a toast.
 */
package com.cyvoto.doctor.ui.patient.add_hospital_consult;

import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.MedicalRecordRequest;

public class AddDiagnoPresenter extends BasePresenter<AddDiagnoView> {
    private DoctorApi api;

    public AddDiagnoPresenter(){
        api = new DoctorApiImpl();
    }
    public void submitRecord(MedicalRecordRequest request){
        getView().showLoading();
        api.submitMedicalRecord(request, new TypedCallback() {
            @Override
            public void onSuccess(Object result, String action, String response) {
                // The view may have detached while the request ran, so both callbacks touch it
                // only if it is still attached.
                if(isAttachView()){
                    getView().hideLoading();
                    getView().onSubmitSuccess();
                }
            }

            @Override
            public void onFailed(String action, String response, String errMsg) {
                if(isAttachView()){
                    getView().hideLoading();
                    getView().showToast(errMsg);
                }
            }
        });
    }
}
