/*
 * Drives the follow-up plan detail screen. Two loaders fetch a FollowupPlanDetailResponse through
 * the patient service, one keyed by plan id and one by a business id. A finish action posts a body
 * through the doctor API, and a helper opens the plan's questionnaire page in a web view. Each
 * network call sends the current session's uid2 and shows loading before the request. Its
 * callbacks touch the view only while it is still attached.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail;

import android.content.Context;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FollowupPlanDetailResponse;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

class FollowUpDetailPresenter extends BasePresenter<FollowUpDetailView> {

    /**
     * Serves both plan-detail loaders and supplies the questionnaire page URL.
     */
    private PatientService followUpApi;
    /**
     * Used only to submit the finished follow-up.
     */
    private DoctorApi2 actionApi;

    public FollowUpDetailPresenter(){
        super();
        followUpApi = new PatientApi();
        actionApi=new DoctorApiImpl2();
    }


    /**
     * Loads the plan template for planId; getView() is called before the request, so the view must
     * be attached when this runs.
     */
    public void loadPlanDetail(String planId) {
        getView().showLoading();
        followUpApi.getFollowupTemplate(UserSession.getInstance().getUid2(), planId, new TypedCallback<FollowupPlanDetailResponse>() {
            @Override
            public void onSuccess(FollowupPlanDetailResponse data, String code, String msg) {
                // The response can arrive after the screen has detached, so the view is updated
                // only while it is attached; otherwise the result is dropped.
                if(isAttachView()) {
                    getView().hideLoading();
                    getView().showPlanDetail(data);
                }
            }

            @Override
            public void onFailed(String code, String msg, String displayMsg) {
                if(isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(displayMsg);
                }
            }
        });
    }


    /**
     * Sends the completed questionnaire body for planId; success carries no data to the view,
     * which only gets onFinishSuccess.
     */
    public void finishFollowUp(String  planId,String body ){
        getView().showLoading();
        actionApi.addQuestionnaireTemplate(UserSession.getInstance().getUid2(), planId, body, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                if(isAttachView()) {
                    getView().hideLoading();
                    getView().onFinishSuccess();
                }

            }

            @Override
            public void onFailed(String code, String msg, String displayMsg) {
                if(isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(displayMsg);
                }
            }
        });
    }


    /**
     * Same flow as loadPlanDetail but looks the plan up by bizId, so both paths end in
     * showPlanDetail.
     */
    public void loadPlanDetailByPatient(String bizId) {
        getView().showLoading();
        followUpApi.viewFollowupPlan(UserSession.getInstance().getUid2(), bizId, new TypedCallback<FollowupPlanDetailResponse>() {
            @Override
            public void onSuccess(FollowupPlanDetailResponse data, String code, String msg) {
                if(isAttachView()) {
                    getView().hideLoading();
                    getView().showPlanDetail(data);
                }
            }

            @Override
            public void onFailed(String code, String msg, String displayMsg) {
                if(isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(displayMsg);
                }
            }
        });
    }

    public void openDetailWebPage(Context context, String planId) {
        HashMap<String, String> param = new HashMap<>();
        // The web page receives the plan id as bizId, and the same id also builds the URL.
        param.put("bizId", planId);
        CommonWebViewActivity.start(context, followUpApi.getQuestionnaireViewUrl(planId), param);
    }
}
