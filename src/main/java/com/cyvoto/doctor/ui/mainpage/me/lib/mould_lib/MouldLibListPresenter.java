/*
 * Loads questionnaire templates page by page from a given URL, pushes each page to the attached
 * list view, and opens a template's detail page. loadData and its callback share two fields from
 * the base presenter. isLoadingData blocks overlapping requests. mCurrentPage moves forward before
 * the call and is rolled back on failure, so the next load-more asks for the same page again.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.content.Context;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

import java.util.HashMap;

class MouldLibListPresenter extends BaseListPresenter<MouldLibListView> {
    private DoctorApi2 api = new DoctorApiImpl2();

    private PatientService urlProvider = new PatientApi();
    void loadData(String url,final boolean refresh){
        // A call made while a request is in flight is dropped, not queued, so a pull-to-refresh
        // during a load-more is ignored.
        if(isLoadingData) return;
        final int previousPage = mCurrentPage;
        // Refresh always asks for page 1; otherwise the next page is requested, e.g. current page
        // 3 requests page 4.
        if(refresh){
            mCurrentPage = 1;
        }else{
            mCurrentPage++;
        }
        isLoadingData = true;

        api.getQuestionnaireList(url,mCurrentPage,new TypedCallback<ListResponse<QuestionnaireInfo>>(){
            @Override
            public void onSuccess(ListResponse<QuestionnaireInfo> data, String code, String message) {
                onListLoaded((ListResponse<QuestionnaireInfo>) data,code,message);
            }
            public void onListLoaded(ListResponse<QuestionnaireInfo> listResponse,String code, String message){
                isLoadingData = false;
                // The view may detach while the request runs; the result is then discarded, but
                // the flag above is still cleared.
                if(isAttachView()){
                    getView().closeRefresh();
                    getView().hideLoading();
                    getView().showList(listResponse.getList(),refresh);

                    // A next value of 0 switches the footer to the finished state; any other value
                    // offers loading more.
                    if(listResponse.getNext() == 0){
                        getView().showLoadCompete();
                    }else{
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String code, String extra, String message) {
                isLoadingData = false;
                // The page held before the request comes back. A failed refresh leaves the footer
                // as it was, or hides it when no page was loaded. A failed later page shows the
                // load-failed footer instead.
                mCurrentPage = previousPage;
                if(isAttachView()){
                    getView().closeRefresh();
                    getView().hideLoading();
                    getView().showToast(message);
                    if(mCurrentPage == 0){
                        getView().hideLoadFooter();
                    }else if(!refresh){
                        getView().showLoadFailed();
                    }

                }
            }
        });
    }


    void openDetail(Context context,QuestionnaireInfo info){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id",info.getId());
        // The detail page gets the template id and the session uid as parameters, along with the
        // patient education view URL.
        paramsMap.put("uid", UserSession.getInstance().getUid2());
        WebViewMouldLibDetailActivity.start(context,urlProvider.getPatientEduViewUrl(),info,paramsMap);
    }
}
