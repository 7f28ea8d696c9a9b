/*
 * Loads the follow-up statistics for the session user and forwards them to the view. Both
 * callbacks first check that the view is still attached. Success hides loading and passes the list
 * to showStatistics; failure hides loading, shows the empty state and shows the message as a
 * toast.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.data_statistics;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FollowupStatistics;
import com.cyvoto.doctor.model.pojo.ListResponse;

class DataStatisticsPresenter extends BasePresenter<DataStatisticsView> {
    private PatientService api;

    public DataStatisticsPresenter() {
        api = new PatientApi();
    }

    void loadStatistics() {
        // The loading indicator is shown before the request, and each callback hides it again.
        getView().showLoading();
        api.listFollowupStatistics(UserSession.getInstance().getUid2(), 1, 20, new TypedCallback<ListResponse<FollowupStatistics>>() {
            @Override
            public void onSuccess(ListResponse<FollowupStatistics> response, String url, String json) {
                // The response may arrive after the view detaches; then it is dropped without
                // touching the view.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showStatistics(response.getList());
                }
            }

            @Override
            public void onFailed(String code, String rawResult, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    // A failed load shows the same empty state as an empty result, and the message
                    // is shown as a toast.
                    getView().showEmpty();
                    getView().showToast(message);
                }
            }

        });
    }
}
