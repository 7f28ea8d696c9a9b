/*
 * Places and cancels a free call to a patient on behalf of the call screen. requestCall shows a
 * loader and asks the service to call the patient by uid; when the answer arrives and the view is
 * still attached, it hides the loader and either hands over the response or shows the failure
 * reason and closes the screen. cancelCall sends a call id to be cancelled and does not touch the
 * view, so it can run while the screen is closing.
 */
package com.cyvoto.doctor.ui.patient.call_patient;

import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.CallResponse;

class CallPatientPresenter extends BasePresenter<CallPatientView> {

    /**
     * Built once in the constructor; both requests go through this same service instance.
     */
    private PatientService callApi;

    public CallPatientPresenter() {
        callApi = new PatientApi();
    }

    /**
     * 拨打电话
     */
    public void requestCall(String uid) {
        // Called without an attach check, so requestCall must only be made while the view is
        // attached, as it is from initView.
        getView().showLoading();
        callApi.callPatient(uid, new TypedCallback<CallResponse>() {
            @Override
            public void onSuccess(CallResponse data, String code, String msg) {
                handleSuccess((CallResponse) data, code, msg);
            }

            public void handleSuccess(CallResponse data, String code, String msg) {
                // The answer can arrive after the screen has gone; the attach check keeps it from
                // touching a detached view.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().onCallResponse(data);
                }
            }

            @Override
            public void onFailed(String code, String msg, String reason) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(reason);
                    // After a failure there is no call to wait for, so the reason is shown and the
                    // screen is closed.
                    getView().closeView();
                }

            }
        });

    }

    /**
     * 取消拨打
     */
    public void cancelCall(String fuvid) {

        // The id passed here is the call id taken from the earlier CallResponse.
        callApi.cancelCall(fuvid, new TypedCallback<CallResponse>() {
            @Override
            public void onSuccess(CallResponse data, String code, String msg) {
                handleCancel((CallResponse) data, code, msg);
            }

            public void handleCancel(CallResponse data, String code, String msg) {
            }


            @Override
            public void onFailed(String code, String msg, String reason) {

            }
        });
    }

}
