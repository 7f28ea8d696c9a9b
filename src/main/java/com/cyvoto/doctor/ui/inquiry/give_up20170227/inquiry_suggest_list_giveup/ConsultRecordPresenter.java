/*
 * Pages diagnosis records for a bizId into an attached ConsultRecordView, 20 at a time.
 * loadRecords sets the inherited page counter and isLoadingData before the request, so a call made
 * while one is pending is ignored. The callback clears the flag, closes the refresh indicator and
 * updates the footer.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.DiagnoRecordInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public class ConsultRecordPresenter extends BaseListPresenter<ConsultRecordView> {
    private DoctorApi api;

    public ConsultRecordPresenter() {
        api = new DoctorApiImpl();
    }

    public void loadRecords(String bizId, final boolean refresh) {
        if (isLoadingData) {
            return;
        }
        // refresh restarts at page 1; otherwise the next page is requested.
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;
        api.fetchDiagnoRecords(UserSession.getInstance().getUser().getUid()
                , bizId, mCurrentPage,
                20, new TypedCallback<ListResponse<DiagnoRecordInfo>>() {
            @Override
            public void onSuccess(ListResponse<DiagnoRecordInfo> result, String errorCode, String msg) {
                handleSuccess((ListResponse) result, errorCode, msg);
            }

            public void handleSuccess(ListResponse<DiagnoRecordInfo> result, String errorCode, String msg) {
                isLoadingData = false;
                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().showRecords(result.getList(), refresh);
                    // A next of 0 means there are no further pages, so the footer shows
                    // completion.
                    if (result.getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String volleyError, String errorCode, String msg) {
                isLoadingData = false;
                // Steps the counter back one on every failure. A failed load-more of page 3 leaves
                // 2 and shows the load-failed footer, while a failed refresh from page 1 leaves 0
                // and hides the footer.
                mCurrentPage--;
                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().showToast(msg);
                    if (mCurrentPage == 0) {
                        getView().hideLoadFooter();
                    } else {
                        getView().showLoadFailed();
                    }
                }
            }

        });
    }
}
