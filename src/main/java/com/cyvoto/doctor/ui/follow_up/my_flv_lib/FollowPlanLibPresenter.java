/*
 * Loads the user's questionnaire templates page by page, and a follow-up statistics summary for a
 * date range, and reports results to the attached FollowPlanLibView. loadPlans relies on the
 * inherited mCurrentPage and isLoadingData fields: it moves the page before the request and sets
 * the flag, and the callback clears the flag and updates the view's refresh, loading, footer and
 * toast state. Each callback checks isAttachView first, so a response that arrives after the view
 * detaches only updates the presenter's own fields.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.model.pojo.flup.FlupStatisticsDetailInfo;

class FollowPlanLibPresenter extends BaseListPresenter<FollowPlanLibView> {

    /**
     * Each presenter builds its own API clients, one for the template list and one for statistics.
     */
    private DoctorApi2 planApi = new DoctorApiImpl2();
    private FollowUpApi statisticsApi = new FollowUpApiImpl();

    void loadPlans(final boolean refresh) {
        // A call made while a request is in flight is dropped, refreshes included, so at most one
        // page request runs at a time.
        if (isLoadingData) {
            return;
        }

        // Saved so the failure callback can roll back the page number.
        final int previousPage = mCurrentPage;
        // For example, with pages 1 to 3 loaded, loadPlans(false) requests page 4 and
        // loadPlans(true) requests page 1.
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        isLoadingData = true;

        // Requests 20 templates per page for the uid2 taken from the current UserSession.
        planApi.getUserTemplateList(UserSession.getInstance().getUid2(), mCurrentPage, 20, new TypedCallback<ListResponse<QuestionnaireInfo>>() {
            @Override
            public void onSuccess(ListResponse<QuestionnaireInfo> data,String code, String message) {
                // The flag is cleared before the attach check, so a detached view does not block
                // the next load.
                isLoadingData = false;
                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().hideLoading();
                    getView().showPlans(data.getList(), refresh);
                    // A next value of 0 marks the last page, so the footer shows the finished
                    // state; any other value offers load-more.
                    if (data.getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String code, String status, String message) {
                isLoadingData = false;
                // This restores the page from before the call so a retry asks for the same page.
                // A failed first load leaves the page at 0, which hides the footer.
                mCurrentPage = previousPage;
                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().hideLoading();
                    getView().showToast(message);
                    if (mCurrentPage == 0) {
                        getView().hideLoadFooter();
                    } else {
                        getView().showLoadFailed();
                    }
                }
            }
        });
    }


    /**
     * No loading flag guards this request, so overlapping calls each send their own request.
     */
    void loadStatisticsDetail(String startDate,String endDate){
        statisticsApi.getFlupStatisticsByPeriod(startDate, endDate,new TypedCallback<FlupStatisticsDetailInfo>() {
            @Override
            public void onSuccess(FlupStatisticsDetailInfo data,String code, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showStatisticsDetail();
                }
            }

            @Override
            public void onFailed(String code, String status, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }
}
