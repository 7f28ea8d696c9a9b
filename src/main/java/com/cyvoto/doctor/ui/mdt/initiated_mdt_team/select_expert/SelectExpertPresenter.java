/*
 * Loads pages of selectable doctors for the signed-in user and hands each result to the attached
 * SelectExpertView. A refresh restarts at page 1 and a load-more moves to the next page. Only one
 * request runs at a time, and a failure rolls the page counter back. isLoadingData and
 * mCurrentPage belong to BaseListPresenter.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GetSelectDoctorInfos;

public class SelectExpertPresenter extends BaseListPresenter<SelectExpertView> {


    private DoctorApi doctorApi = new DoctorApiImpl();

    public void loadDoctors(final boolean refresh, String keyword){
        // While a request is in flight, further calls are dropped, so a pull-to-refresh during a
        // load-more is ignored rather than queued.
        if (isLoadingData) {
            return;
        }

        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        isLoadingData = true;

        // With no signed-in user an empty uid is sent instead of failing.
        String uid = UserSession.getInstance().getUser() == null ? "" : UserSession.getInstance().getUser().getUid();
        // The page size is fixed at 20.
        doctorApi.fetchSelectableDoctors(uid, keyword, mCurrentPage, 20, new TypedCallback<GetSelectDoctorInfos>(){

            @Override
            public void onSuccess(GetSelectDoctorInfos selectDoctorInfos, String resultCode, String message) {
                isLoadingData = false;

                if(isAttachView()){

                    getView().closeRefresh();

                    getView().showDoctors(selectDoctorInfos, refresh);

                    // A next value of 0 marks the last page, so the footer switches to the
                    // finished state; any other value keeps load-more available.
                    if(selectDoctorInfos.getDoctors().getNext() == 0){
                        getView().showLoadCompete();
                    }else{
                        getView().showLoadMore();
                    }
                }


            }

            @Override
            public void onFailed(String errorCode, String resultCode, String message) {
                isLoadingData = false;

                // Undoes the increment so the same page is requested again next time.
                mCurrentPage--;

                if (isAttachView()) {

                    getView().closeRefresh();
                    getView().showToast(message);

                    // Reaching 0 means a refresh of page 1 failed, so there is no list for a
                    // footer and it is hidden; a failed later page shows the retry state instead.
                    if(mCurrentPage == 0){
                        getView().hideLoadFooter();
                    }else{
                        getView().showLoadFailed();
                    }

                }


            }
        });
    }
}
