/*
 * Loads system follow-up templates for the current user page by page, 20 per request, optionally
 * filtered by title, and pushes each result to the attached SelectFollowUpTempView. loadTemplates
 * moves mCurrentPage and the shared isLoadingData flag, both held by the base presenter. It tags
 * each request with a sequence number so that only the newest request's callback changes state or
 * touches the view. On success the page is shown as a replacement or an append according to
 * refresh, and response.getNext() picks the footer state. On failure the page step is undone.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.text.TextUtils;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

class SelectFollowUpTempPresenter extends BaseListPresenter<SelectFollowUpTempView>{
    private PatientService pagedListApi = new PatientApi();
    /**
     * Incremented once per request sent. A callback whose captured seq differs from it belongs to
     * a superseded request.
     */
    private int requestSeq;

    void loadTemplates(final String title, final boolean refresh) {
        // A load more made while a request is in flight is dropped; a refresh supersedes it.
        if (isLoadingData && !refresh) {
            return;
        }
        // A refresh restarts at page 1, and a load more asks for the next page. For example, after
        // a refresh a load more requests page 2.
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;
        // Captured by both callbacks so that each can tell whether a newer request was issued
        // after it.
        final int seq = ++requestSeq;
        // A null or empty title is sent as "", so the filter is never null.
        pagedListApi.listSystemFollowupTemplates(UserSession.getInstance().getUid2(), TextUtils.isEmpty(title) ? "" : title,
                mCurrentPage,20, new TypedCallback<ListResponse<FollowUpDetailInfo>>() {
                    @Override
                    public void onSuccess(ListResponse<FollowUpDetailInfo> data, String code, String message) {
                        // Drops a stale reply. For example, if page 2 is in flight (seq 3) and a
                        // refresh starts (seq 4), page 2's reply is ignored, and only seq 4 clears
                        // isLoadingData.
                        if (seq != requestSeq) {
                            return;
                        }
                        handleResponse((ListResponse<FollowUpDetailInfo>) data, code, message);
                    }

                    public void handleResponse(ListResponse<FollowUpDetailInfo> response, String code, String message) {
                        // The flag is cleared before the view check, so a detached view does not
                        // leave later loads blocked.
                        isLoadingData = false;
                        if (!isAttachView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showTemplates(response.getList(), refresh);

                        // A next of 0 means no further page exists, so the footer shows completion
                        // instead of offering more.
                        if (response.getNext() == 0) {
                            getView().showLoadCompete();
                        } else {
                            getView().showLoadMore();
                        }
                    }

                    @Override
                    public void onFailed(String code, String data, String message) {
                        if (seq != requestSeq) {
                            return;
                        }
                        isLoadingData = false;
                        // 分页遇到错误,需要把加1的前页还原
                        mCurrentPage--;

                        if (!isAttachView()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showToast(message);
                        // After the rollback, 0 means a refresh for page 1 failed, so there is no
                        // footer to retry from. For example, a load more goes from 1 to 2, fails,
                        // and returns to 1, so the retry footer is shown.
                        if (mCurrentPage == 0) {
                            getView().hideLoadFooter();
                        } else {
                            getView().showLoadFailed();
                        }
                    }
                });
    }
}
