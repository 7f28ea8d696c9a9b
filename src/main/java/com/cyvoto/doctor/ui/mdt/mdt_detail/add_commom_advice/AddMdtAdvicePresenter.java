/*
 * Sends the opinion through DoctorApi with the current user id as the doctor id and shows loading
 * while the request runs. Both callbacks touch the view only while it is attached, so a reply that
 * arrives after detaching is dropped.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;

/**
 *
 * 意见创建  presenter
 */
public class AddMdtAdvicePresenter extends BasePresenter<AddMdtAdviceView> {
    private DoctorApi api=new DoctorApiImpl();
    public void submit(String mdtAdviceId, String diagnosis, String suggestion, String sign, String consultation, String suggestionExam) {
        getView().showLoading();
        String doctorId = UserSession.getInstance().getUid2();
        // The fragment passes its advice as suggestion and its arrangement text as consultation.
        api.submitQuestionnaireAnswers(doctorId, mdtAdviceId, diagnosis, suggestion, sign, consultation,suggestionExam, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object data, String all, String flag) {
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                getView().onSubmitSuccess();
            }

            @Override
            public void onFailed(String code, String msg, String cause) {
                if (isAttachView()) {
                    getView().hideLoading();
                    // Only cause is shown; code and msg are ignored.
                    getView().showToast(cause);
                }
            }
        });
    }
}
