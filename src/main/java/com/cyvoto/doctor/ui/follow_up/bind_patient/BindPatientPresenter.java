/*
 * Sends a request to attach a patient to a follow-up plan from a chosen start date. A loading
 * state covers the request; the view is then told of success, or shown the returned message on
 * failure.
 */
package com.cyvoto.doctor.ui.follow_up.bind_patient;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;

public class BindPatientPresenter extends BasePresenter<BindPatientView> {
  /**
   * Every request from this presenter goes through this one PatientApi instance.
   */
  private PatientService api = new PatientApi();

  public void bindPatientToPlan(String patientId, String fuvId,
                                String selectedTime) {
    getView().showLoading();

    // The first argument is the signed-in user's uid2 from UserSession, followed by the patient,
    // plan id and start date.
    api.setFollowupPlan(UserSession.getInstance().getUid2(), patientId, fuvId,
      selectedTime, new TypedCallback<Object>() {
        @Override
        public void onSuccess(Object data, String returnCode, String msg) {
          // The view is touched only while still attached, so a reply that arrives after the
          // screen is detached has no effect.
          if (isAttachView()) {
            getView().hideLoading();
            getView().onBindSuccess();
          }
        }

        @Override
        public void onFailed(String returnCode, String detail, String msg) {
          if (isAttachView()) {
            getView().hideLoading();
            getView().showToast(msg);
          }
        }
      });
  }
}
