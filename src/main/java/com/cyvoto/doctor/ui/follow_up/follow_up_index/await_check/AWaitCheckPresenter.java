/*
 * Loads pages of pending follow-up feedback for the current user and passes the results to an
 * AWaitCheckView. requestData keeps the page number and the in-flight flag from BaseListPresenter:
 * a refresh restarts at page 1, and load-more moves to the next page, 20 items per request. Both
 * callbacks first clear the flag and then update the view only if it is still attached. openDetail
 * opens the feedback page in a web view and also sends the id as a header.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import android.content.Context;

import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FollowUpPlanTaskInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

/**
 * 随访主页——待查看Presenter
 */
class AWaitCheckPresenter extends BaseListPresenter<AWaitCheckView> {

    private PatientService planTaskApi;

    public AWaitCheckPresenter() {
        planTaskApi = new PatientApi();
    }

    public void requestData(final boolean refresh) {
        // A call made while a request is in flight is dropped, not queued, so a refresh started
        // during a load-more sends no request.
        if (!isLoadingData) {
            if (refresh) {
                // The page number changes before the request is sent; onFailed undoes this by one.
                mCurrentPage = 1;
            } else {
                mCurrentPage++;
            }
            isLoadingData = true;


            // Each request asks for 20 items for the session's getUid2 user at mCurrentPage.
            planTaskApi.listNewFeedbacks(UserSession.getInstance().getUid2(), mCurrentPage,
                    20, new TypedCallback<ListResponse<FollowUpPlanTaskInfo>>() {
                        @Override
                        public void onSuccess(ListResponse<FollowUpPlanTaskInfo> response,
                                              String msg,
                                              String code) {
                            isLoadingData = false;
                            if (isAttachView()) {
                                getView().hideLoading();
                                getView().closeRefresh();
                                if (response != null) {
                                    getView().showItems(response.getList(),
                                            refresh);
                                }
                                //加载完成与否
                                if (response == null || response.getNext() == 0) {
                                    getView().showLoadCompete();
                                } else {
                                    getView().showLoadMore();
                                }
                            }
                        }

                        @Override
                        public void onFailed(String code, String type, String msg) {
                            isLoadingData = false;
                            // Undoes the page change. Example: a load-more from page 2 to page 3
                            // that fails goes back to 2 and shows the failed footer. A failed
                            // refresh goes from 1 to 0 and hides the footer, because no page is
                            // loaded.
                            mCurrentPage--;
                            if (isAttachView()) {
                                getView().hideLoading();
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

    /**
     * The id is used both to build the feedback URL and as the bizId header passed to the web
     * view.
     */
    void openDetail(Context context, String id) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("bizId", id);
        CommonWebViewActivity.start(context, planTaskApi.getFeedbackViewUrl(id), headers);
    }
}
