/*
 * Loads follow-up entries 20 at a time and sends each result to FuvManageView. The page number and
 * the loading flag are inherited state. A refresh resets the page to 1, and a load-more moves to
 * the next page. Both callbacks clear the flag, and they touch the view only while it is still
 * attached.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.flup.FuvManageListResponse;

public class FuvManagePresenter extends BaseListPresenter<FuvManageView> {

    private FollowUpApi apiService = new FollowUpApiImpl();

    public void loadData(final boolean refresh) {
        // Drops any call made while a request is still pending, so a refresh and a load-more can
        // never run together.
        if (isLoadingData) {
            return;
        }
        if (refresh) {
            mCurrentPage = 1;
        } else {
            ++mCurrentPage;
        }
        isLoadingData = true;
        apiService.getFuvManageList(mCurrentPage, 20, "", new TypedCallback<FuvManageListResponse>() {
            @Override
            public void onSuccess(FuvManageListResponse data, String status, String ext) {
                isLoadingData = false;
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().closeRefresh();
                    if (data != null) {
                        getView().showList(data.getList(), refresh);
                        getView().updateNewPatientCount(data.getReportPatientCount(), data.getLastViewTime());
                    }
                    // A missing response or a next value of 0 means there are no more pages, so
                    // the footer is hidden.
                    if (data == null || data.getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String code, String status, String ext) {
                isLoadingData = false;
                // Rolls the page back. Example: a failed refresh of page 1 leaves 0, so the footer
                // is hidden. A load-more failing on page 3 leaves 2, so the next load-more asks
                // for 3 again.
                --mCurrentPage;
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().closeRefresh();
                    getView().showToast(ext);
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
