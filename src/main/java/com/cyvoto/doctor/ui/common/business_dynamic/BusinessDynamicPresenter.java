/*
 * Loads business-dynamic pages of 20 for one type and the current user, and drives a
 * BusinessDynamicView with the outcome. loadTasks uses isLoadingData and mCurrentPage from
 * BaseListPresenter. A refresh restarts at page 1, a load-more moves one page ahead, and a failure
 * restores the page held before the call. setType must run before the first load, as the fragment
 * does in onCreate.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.BusinessDynamicResponse;

/**
 * 业务动态列表presenter
 */
public class BusinessDynamicPresenter extends BaseListPresenter<BusinessDynamicView> {

    //  业务动态api
    private DoctorApi taskApi;

    // 类型
    private int type;

    public BusinessDynamicPresenter() {
        taskApi = new DoctorApiImpl();
    }

    /**
     * 设置类型
     * @param type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取任务数据
     * @param isRefresh
     */
    public void loadTasks(final boolean isRefresh) {
        // One request at a time: a call made while a load is running is dropped, not queued.
        if (isLoadingData) return;
        final int previousPage = mCurrentPage;
        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;

        // With no cached user the request is sent with an empty uid.
        String uid = UserSession.getInstance().getUser() == null ? "" : UserSession.getInstance().getUser().getUid();

        taskApi.fetchBusinessDynamics(uid, type, mCurrentPage, 20, new TypedCallback<BusinessDynamicResponse>() {
            @Override
            public void onSuccess(BusinessDynamicResponse response, String otherMsg, String originResp) {
                handleResponse(response, otherMsg, originResp);
            }

            public void handleResponse(BusinessDynamicResponse response, String otherMsg, String originResp) {
                // Cleared before the view check, so the next load is allowed even when the view
                // has gone.
                isLoadingData = false;
                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().showTasks(response.getTraces().getList(), isRefresh);
                    // A next value of 0 means there is no further page; any other value keeps the
                    // load-more footer.
                    if (response.getTraces().getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String otherMsg, String originResp) {
                isLoadingData = false;

                //页码回滚
                mCurrentPage = previousPage;

                if (isAttachView()) {
                    getView().closeRefresh();
                    getView().showToast(originResp);
                    // After the rollback, 0 means no page had loaded before this call, so the
                    // footer is hidden. For example, a failed load-more from page 2 to page 3
                    // rolls back to 2 and shows the load-failed footer.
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
