/*
 * Loads inquiry data one page at a time for a bizId and pushes it to an attached
 * MedicalRecordView. loadRecords moves the page counter inherited from BaseListPresenter and sets
 * isLoadingData before the request. The callback clears the flag, closes the refresh indicator and
 * sets the footer state.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.GetInquiryDataResponse;

public class MedicalRecordPresenter extends BaseListPresenter<MedicalRecordView> {

    private DoctorApi api;

    public MedicalRecordPresenter() {
        api = new DoctorApiImpl();
    }

    /**
     * Returns at once while a request is pending, so a call made before the callback is dropped,
     * not queued. With refresh true it restarts at page 1; with false it asks for the next page,
     * 20 rows each.
     */
    public void loadRecords(String bizId, final boolean refresh) {
        if (isLoadingData) {
            return;
        }
        // Kept so onFailed can undo the reset or increment below.
        final int previousPage = mCurrentPage;
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;
        api.fetchInquiryData(UserSession.getInstance().getUser().getUid()
                , bizId, mCurrentPage, 20, new TypedCallback<GetInquiryDataResponse>() {
            @Override
            public void onSuccess(GetInquiryDataResponse result, String errorCode, String msg) {
                handleSuccess((GetInquiryDataResponse) result, errorCode, msg);
            }

            public void handleSuccess(GetInquiryDataResponse response, String errorCode, String msg) {
                isLoadingData = false;
                // The flag is cleared before this check, so later loads still run even when no
                // view is attached.
                if (isAttachView()) {
                    getView().closeRefresh();

                    getView().showRecords(response, refresh);

                    // A next of 0 marks the last page, so the footer shows completion instead of
                    // offering more.
                    if (response.getTraces().getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String volleyError, String errorCode, String msg) {
                isLoadingData = false;
                // Restores the page held before the request. With no page loaded the footer is
                // hidden; a failed load-more of page 3 returns to 2 and shows the load-failed state.
                mCurrentPage = previousPage;
                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().showToast(msg);
                    if (mCurrentPage == 0) {
                        getView().hideLoadFooter();
                    } else if (!refresh) {
                        getView().showLoadFailed();
                    }
                }
            }
        });
    }



}
