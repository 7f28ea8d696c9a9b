package com.cyvoto.doctor.ui.mainpage.main;

import android.content.Context;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.HomePageResponse;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.PersonalServerInfo;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

class HomePagePresenter extends BaseListPresenter<HomePageView> {

    /**
     * Created once per presenter; every network call in this class goes through it.
     */
    private DoctorApi homeApi = new DoctorApiImpl();
    /**
     * Used only to build the web page URL in openBizPage.
     */
    private PatientService urlBuilder = new PatientApi();

    public void loadHomePage(final boolean refresh) {
        // Drops the call while a request is in flight, so a refresh and a load-more cannot overlap
        // and move mCurrentPage twice.
        if (isLoadingData) {
            return;
        }
        // The page counter moves before the request and onFailed moves it back. Example: on page 2
        // a load-more asks for page 3; if it fails, the counter returns to 2.
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;
        // With no logged-in user an empty id is sent rather than stopping here.
        String docId = UserSession.getInstance().getUser() == null ? "" : UserSession.getInstance().getUser().getUid();
        homeApi.fetchHomePage(docId, mCurrentPage, new TypedCallback<HomePageResponse>() {

            @Override
            public void onSuccess(HomePageResponse result, String message, String requestInfo) {
                // Cleared before the view check, so loading can start again even if the view was
                // detached in the meantime.
                isLoadingData = false;
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().closeRefresh();
                    if (result != null) {
                        getView().showHomeContent(result.getList(),result.todoCount, result.icons,refresh);
                    }
                    // A null result or a next value of 0 means there is no further page, so the
                    // footer shows the finished state.
                    if (result == null || result.getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                    if (refresh && result != null) {
                        // Only show and cache the page again when its content has changed
                        String md5 = com.blankj.utilcode.utils.EncryptUtils.encryptMD5ToString(message);
                        HomePageResponse mHomePageLocal = (HomePageResponse) com.orhanobut.hawk.Hawk.get("LOCAL_DATA_HOME_PAGE");
                        if (!md5.equals(mHomePageLocal == null ? null : mHomePageLocal.getMd5())) {
                            getView().showHomePage(result);
                            // The hash is set before storing so the cached copy carries it into
                            // the next comparison.
                            result.setMd5(md5);
                            com.orhanobut.hawk.Hawk.put("LOCAL_DATA_HOME_PAGE", result);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorNo, String requestInfo, String message) {
                isLoadingData = false;
                // Rolls back the page moved in loadHomePage. Example: a failed refresh had set
                // page 1, so the counter drops to 0 and the footer is hidden. A failed load-more
                // from 2 to 3 returns to 2 and shows the failed footer.
                --mCurrentPage;
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().closeRefresh();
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


    public void loadServerInfo(){
        // On success the returned list is saved in UserSession; failures are ignored and leave the
        // stored list as it was.
        homeApi.fetchPersonalServerList(UserSession.getInstance().getUid2(), new TypedCallback<ListResponse<PersonalServerInfo>>() {
            @Override
            public void onSuccess(ListResponse<PersonalServerInfo> personalServerInfoListResponse, String errorNo, String message) {
                UserSession.getInstance().savePersonalServers(personalServerInfoListResponse.getList());
            }

            @Override
            public void onFailed(String errorNo, String message, String requestInfo) {

            }
        });
    }


    /**
     * The item's id goes both into the URL and into the bizId parameter of the web view.
     */
    public void openBizPage(Context context, String uid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("bizId", uid);
        CommonWebViewActivity.start(context, urlBuilder.getFeedbackViewUrl(uid), param);
    }

    public void removeTask(final String taskId) {
        // Loading is shown at once; each callback hides it only if a view is still attached.
        getView().showLoading();
        homeApi.deleteItem(taskId, new TypedCallback<Object>() {
            @Override
            public void onSuccess(Object data, String errorNo, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    // taskId is captured from the call, so the view removes exactly the item that
                    // was asked for.
                    getView().onTaskRemoved(taskId);
                }
            }

            @Override
            public void onFailed(String errorNo, String requestInfo, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }
}
