/*
 * Fetches a doctor's follow-up schedule for a patient in pages of 20, paging in two directions,
 * and opens a tapped schedule item in a web view page chosen by its type. loadSchedules keeps one
 * page counter per direction and copies the chosen one into mCurrentPage before each request. The
 * success callback advances that counter only when the page is non-empty, and records the server's
 * forwardNext and backwardNext flags, which drive the view's upward indicator and its footer. The
 * base presenter's isLoadingData flag allows one request in flight at a time.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import android.content.Context;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FuvScheduleInfo;
import com.cyvoto.doctor.model.pojo.FuvScheduleResponse;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

class FollowUpSchedulePresenter extends BaseListPresenter<FollowUpScheduleView> {
    /**
     * Next page to request when loading upward; starts at 1 and grows by one after each non-empty
     * forward result, so the second upward load asks for page 2.
     */
    private int             forwardPage       = 1;
    private int             backwardPage      = 1;
    /**
     * Filter code sent with every schedule request; -1 is the default, and any caller may change
     * it before loading.
     */
    public  int             filterType        = -1;
    /**
     * Server flag for more data in the backward direction; 0 makes the footer show load complete,
     * and any other value shows load more.
     */
    private int             backwardNext      = 0;
    private int             forwardNext=0;
    private PatientService scheduleApi = new PatientApi();

    /*** 
     * get schedule up and down page data,the function is paging function,forward or backward is up and down scroller.
     * if forward is true,get up page data,otherwise get down page data
     */
    public void loadSchedules(String doctorId, String patientId,boolean forward) {
        // A call made while a request is pending is dropped, not queued, whichever direction it
        // asks for.
        if (!isLoadingData) {
            if (forward) {
                mCurrentPage = forwardPage;
            } else {
                mCurrentPage = backwardPage;
            }
            isLoadingData = true;
             scheduleApi.getFuvSchedule(UserSession.getInstance().getUid2(), doctorId, patientId, mCurrentPage, 20, filterType,new TypedCallback<FuvScheduleResponse>() {
                 @Override
                 public void onSuccess(FuvScheduleResponse data,String code,String message) {

                     isLoadingData = false;
                    if(isAttachView()){
                        if (forward) {
                            forwardNext = data.getFuvSchedules().getForwardNext();
                        } else {
                            backwardNext = data.getFuvSchedules().getBackwardNext();
                            // The first backward page also supplies forwardNext, so the view gets
                            // the forward flag before any forward load.
                            if(backwardPage==1)
                                forwardNext = data.getFuvSchedules().getForwardNext();
                        }
                        // An empty page leaves the counter unchanged, so the next load in that
                        // direction asks for the same page again.
                        if (data.getFuvSchedules().getList().size() > 0) {
                            if (forward) {
                                forwardPage++;
                            } else {
                                backwardNext = data.getFuvSchedules().getBackwardNext();
                                backwardPage++;
                            }
                        }
                        getView().hideLoading();
                        getView().closeRefresh();
                        if(data!=null){
                            getView().showSchedules(data.getFuvSchedules().getList(),forward,forwardNext==1);
                        }
                        // The footer follows backwardNext even after a forward load, where it
                        // still holds the value from the last backward response.
                        if (backwardNext == 0) {
                            getView().showLoadCompete();
                        } else {
                            getView().showLoadMore();
                        }
                    }
                 }

                @Override
                public void onFailed(String code,String errStr,String message) {
                    isLoadingData = false;
                    if (isAttachView()) {
                        getView().closeRefresh();
                        getView().hideLoading();
                        getView().showToast(message);
                        if(mCurrentPage==0)
                            getView().hideLoadFooter();
                        else
                        getView().showLoadFailed();
                    }
                }
            });
        }
    }

    /**
     * Shows loading and sends the schedule id through the service's remindPatient call; on success
     * or failure it hides loading and toasts the server message if the view is still attached.
     */
    public void deleteSchedule(String scheduleId) {
        getView().showLoading();
        scheduleApi.remindPatient(UserSession.getInstance().getUid2(), scheduleId, new TypedCallback<Object>() {

            @Override
            public void onSuccess(Object data,String code,String message) {
                if(isAttachView()){
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }

            @Override
            public void onFailed(String code,String errStr,String message) {
                if(isAttachView()) {

                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }
    /***
     * Opens the web page that belongs to the schedule item's type.
     */
    public void openSchedule(Context context,FuvScheduleInfo scheduleInfo){
        // Type 5 opens the patient education page with id and uid. Type 2 opens a fixed page when
        // status is 0 and the feedback page otherwise. Type 3 opens a fixed page with bizId and
        // scheduleId. Every other type opens the feedback page.
        HashMap<String,String> map = new HashMap<>();
        if(scheduleInfo.getType()==5){
            map.put("id",scheduleInfo.getBizId());
            map.put("uid",UserSession.getInstance().getUid2());
            CommonWebViewActivity.start(context, scheduleApi.getPatientEduViewUrl(), map);
            return;
        }
        if (scheduleInfo.getType()==2) {
            if(scheduleInfo.getStatus()==0){
                map.put("bizId", scheduleInfo.getBizId());
                CommonWebViewActivity.start(context, "http://personal.example/api/questionNaire/view", map);
                return;
            }else {
                map.put("bizId", scheduleInfo.getBizId());
                CommonWebViewActivity.start(context, scheduleApi.getFeedbackViewUrl(scheduleInfo.getBizId()), map);
                return;
            }

        } else  if(scheduleInfo.getType()==3){
            map.put("bizId", scheduleInfo.getBizId());
            map.put("scheduleId", scheduleInfo.getId());
            CommonWebViewActivity.start(context, "http://personal.example/api/fuv/template/returnVisit", map);
        } else {
            map.put("bizId", scheduleInfo.getBizId());
            CommonWebViewActivity.start(context, scheduleApi.getFeedbackViewUrl(scheduleInfo.getBizId()), map);
        }
    }
}
