/*
 * Saves a follow-up plan under a new name and reports back to SaveFollowUpPlanView. savePlan shows
 * loading and sends the session's uid2, the source plan id and the new name through
 * addQuestionnaireTemplate. Each callback hides loading, then either navigates to the plan library
 * or toasts the server message.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;

class SaveFollowUpPlanPresenter extends BasePresenter<SaveFollowUpPlanView> {

    private DoctorApi2 api = new DoctorApiImpl2();


    public void savePlan(String id, String newName) {
        getView().showLoading();
        api.addQuestionnaireTemplate(UserSession.getInstance().getUid2(), id, newName, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object responseInfo, String version, String tips) {
                // Callbacks may run after the view has detached; in that case nothing is touched,
                // not even hideLoading.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().navigateToPlanLib();
                }
            }

            @Override
            public void onFailed(String code, String version, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }



}
