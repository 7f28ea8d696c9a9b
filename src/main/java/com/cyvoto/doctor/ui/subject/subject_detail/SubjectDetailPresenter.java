/*
 * Fetches one subject through the research API and hands the result to the attached detail view,
 * showing a loading state while the request runs. Both callbacks hide loading first, then show
 * either the data or a toast with errorMsg.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import com.cyvoto.doctor.api.followup.ResearchApiImpl;
import com.cyvoto.doctor.api.followup.SubjectService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

public class SubjectDetailPresenter extends BasePresenter<SubjectDetailView> {

    private SubjectService subjectApi;

    public SubjectDetailPresenter(){
        subjectApi = new ResearchApiImpl();
    }

    public void loadSubject(String  subjectId){

        // Nothing checks attachment before this call, so loadSubject must run while a view is
        // attached.
        getView().showLoading();
        subjectApi.getSubject(subjectId, new TypedCallback<SubjectInfo>() {

            @Override
            public void onSuccess(SubjectInfo data, String retCode, String retMsg) {
                // If the view detached while the request ran, the result is dropped and loading is
                // not hidden.
                if(isAttachView()){
                    getView().hideLoading();
                    getView().showSubjectInfo(data);
                }
            }

            @Override
            public void onFailed(String retCode, String retMsg, String errorMsg) {
                if(isAttachView()){
                    getView().hideLoading();
                    getView().showToast(errorMsg);
                }
            }
        });
    }
}
