/*
 * Submits the end of a follow-up plan with the chosen stop code and reason, plus today's date
 * formatted yyyy-MM-dd from the device clock. A loading state covers the request. On success the
 * view is told the plan ended and the server message is shown; on failure only the message is
 * shown.
 */
package com.cyvoto.doctor.ui.follow_up.end_follow_up_plan;

import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.blankj.utilcode.utils.TimeUtils;

class EndFollowUpPresenter extends BasePresenter<EndFollowUpView> {

  private PatientService api = new PatientApi();

  public EndFollowUpPresenter() {
  }

  public void submitEndPlan(String fuvId, String uid, FuvStopInfo stopInfo) {
    getView().showLoading();

    api.stopFollowupPlan(fuvId, uid, stopInfo.getStopCode(),
      stopInfo.getStopReason(), TimeUtils.milliseconds2String(System.currentTimeMillis(), "yyyy-MM-dd"),
      new TypedCallback() {

        @Override
        public void onSuccess(Object data, String returnCode, String msg) {
          // The view is reached only while attached; onEndSuccess runs before the toast is shown.
          if (isAttachView()) {
            getView().hideLoading();
            getView().onEndSuccess();
            getView().showToast(msg);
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
