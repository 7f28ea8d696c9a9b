/*
 * Fetches a team's follow-up patients twenty at a time and reports each page, plus the footer
 * state, to the attached list view. loadPatients and its callback share pageIndex and loading. A
 * call is dropped while a request is running. The page number moves before the request and is
 * rolled back on failure. loading is cleared on every outcome, even after the view has detached,
 * so later loads are not blocked.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;

public class FuvTeamPatientListPresenter extends BasePresenter<PatientListView<UserInfo>> {

    /**
     * 每页请求数量
     */
    public static final int PAGE_SIZE = 20;
    private final String TAG = "FuvTeamPatientListPresenter";
    protected int pageIndex;
    protected boolean loading;

    private FollowUpApi api = new FollowUpApiImpl();

    void loadPatients(String teamId, boolean isFirst) {
        // Ignores the call while an earlier page is still loading, so repeated scrolls or
        // refreshes cannot start overlapping requests or skip page numbers.
        if (!loading) {
            // A first load restarts at page 1; later loads ask for the page after the last one
            // requested.
            if (isFirst) {
                pageIndex = 1;
            } else {
                pageIndex++;
            }
            loading = true;

            api.getFuvPatientsPage(teamId, PAGE_SIZE, pageIndex,
                    new TypedCallback<ListResponse<UserInfo>>() {
                        @Override
                        public void onFailed(String requestClass, String api, String msg) {

                            loading = false;
                            // Undoes the increment so the next load asks for the same page again.
                            // For example, if page 3 fails, pageIndex goes back to 2 and the retry
                            // requests 3.
                            pageIndex--;
                            if (!isAttachView()) {
                                return;
                            }
                            getView().hideLoading();
                            getView().closeRefresh();
                            getView().showToast(msg);
                            // Zero here means the first page itself failed (1 rolled back to 0),
                            // so there is no list to show a retry footer under.
                            if (pageIndex == 0) {
                                getView().hideLoadFooter();
                            } else {
                                getView().showLoadFailed();
                            }
                        }

                        @Override
                        public void onSuccess(ListResponse<UserInfo> data, String code, String msg) {
                            onLoaded(data, code, msg);
                        }

                        public void onLoaded(ListResponse<UserInfo> data, String code, String message) {
                            loading = false;
                            if (!isAttachView()) {
                                return;
                            }
                            getView().hideLoading();
                            getView().closeRefresh();
                            if (data != null) {
                                getView().onPatientsLoaded(data.getList(), isFirst);
                            }
                            // A next value of 0 is taken as no further pages, and any other value
                            // keeps the load-more footer. Null data also ends paging.
                            if (data != null && data.getNext() == 0) {
                                getView().showLoadCompete();
                            } else if (data != null) {
                                getView().showLoadMore();
                            } else {
                                getView().showLoadCompete();
                            }
                        }
                    });
        }

    }
}
