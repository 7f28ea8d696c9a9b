/*
 * Loads one patient's details through PatientApi and reports the result to the attached
 * InitMdtByDocView, showing its loading indicator during the request.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;

class InitMdtByDocPresenter extends BasePresenter<InitMdtByDocView> {

    private PatientService patientApi = new PatientApi();

    public InitMdtByDocPresenter() {
    }

    /**
     * getView is called before the request without an attach check, so call this only while the
     * view is attached. The callbacks recheck isAttachView because the view may detach before the
     * response arrives. On success the view gets data.getPatient(); on failure it shows msg as a
     * toast.
     */
    public void loadPatientInfo(String patiendId) {
        getView().showLoading();
        patientApi.getPatientInfo(patiendId, new TypedCallback<PatientPersonalInfo>() {
            @Override
            public void onSuccess(PatientPersonalInfo data, String success, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showPatient(data.getPatient());
                }
            }

            @Override
            public void onFailed(String error, String errorDesc, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }

            }
        });

    }
}
