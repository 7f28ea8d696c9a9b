/*
 * Loads pages of 20 patients for one plan id and type, and pushes the results to a
 * PatientListView. mCurrentPage and isLoadingData come from BaseListPresenter. While a request is
 * running, the flag makes any further call do nothing, so a pull and a load-more never overlap.
 * The next field of a successful response decides the footer. On failure the page counter is
 * rolled back, so the next load-more asks for the same page again.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;

class PatientListPresenter extends BaseListPresenter<PatientListView> {
    private PatientService apiService = new PatientApi();


    public void loadPatients(String fuvId, int type, final boolean refresh) {
        if (!isLoadingData) {

            if (refresh) {
                // A refresh always restarts at page 1. A load-more advances the counter before the
                // request, for example from 2 to 3.
                mCurrentPage = 1;
            } else {
                mCurrentPage=mCurrentPage+1;
            }
            isLoadingData = true;
            // The last two arguments are the page number and a page size of 20.
            apiService.listFollowupStatisticDetail(UserSession.getInstance().getUid2(), fuvId, type, mCurrentPage, 20, new TypedCallback<ListResponse<UserInfo>>() {

                @Override
                public void onSuccess( ListResponse<UserInfo> data, String code, String info) {
                    // The flag is reset before the attach check, so a response that arrives after
                    // the view detached still unblocks later loads.
                    isLoadingData=false;
                    if (isAttachView()) {
                        getView().closeRefresh();
                        getView().showPatients(data.getList(), refresh);
                        // A next value of 0 means there are no further pages, so the footer is
                        // hidden.
                        if (data.getNext()==0){
                            getView().showLoadCompete();
                        }else{
                            getView().showLoadMore();
                        }
                    }
                }

                @Override
                public void onFailed(String err, String code, String msg) {
                    isLoadingData=false;
                    // Undoes the increment or reset. A failed first page goes from 1 to 0 and
                    // hides the footer; a failed page 3 goes back to 2 and takes the failed state.
                    mCurrentPage--;
                    if (isAttachView()) {
                        getView().closeRefresh();
                        getView().showToast(msg);
                        if (mCurrentPage==0){
                            getView().hideLoadFooter();
                        }else{
                            getView().showLoadFailed();
                        }
                    }
                }
            });
        }

    }



}
