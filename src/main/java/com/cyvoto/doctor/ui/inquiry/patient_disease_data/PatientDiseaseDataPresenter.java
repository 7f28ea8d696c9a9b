/*
 * Loads the details of one consult record for PatientDiseaseDataView, using the session's getUid2
 * value together with the given fuvId. A loading indicator is shown before the request and hidden
 * by either outcome, but only while the view is still attached. Results that arrive after the view
 * has detached are dropped.
 */
package com.cyvoto.doctor.ui.inquiry.patient_disease_data;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ConsultPatientDetailInfo;

public class PatientDiseaseDataPresenter extends BasePresenter<PatientDiseaseDataView> {

  private DoctorApi service;

  public PatientDiseaseDataPresenter() {
    service = new DoctorApiImpl();
  }

  public void loadConsultDetail(String fuvId) {
    // Unlike the callbacks, this call is not guarded by isAttachView, so the method must be called
    // while a view is attached.
    getView().showLoading();
    service.fetchConsultPatientDetailByPair(UserSession.getInstance().getUid2(), fuvId,
        new TypedCallback<ConsultPatientDetailInfo>() {
          @Override
          public void onSuccess(ConsultPatientDetailInfo data, String code, String msg) {
            handleSuccess(data, code, msg);
          }

          public void handleSuccess(ConsultPatientDetailInfo data, String code, String msg) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showConsultDetail(data);
            }
          }

          @Override
          public void onFailed(String code, String errorMsg, String msg) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showToast(msg);
            }
          }
        });
  }
}
