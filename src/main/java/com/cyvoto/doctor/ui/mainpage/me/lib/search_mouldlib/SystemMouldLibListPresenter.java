/*
 * Loads pages of library entries for SystemMouldLibListView and opens the patient-education detail
 * page. loadList keeps a page number, a loading flag and a request counter. Each accepted request
 * takes a new sequence number, and a callback whose number is no longer the latest returns without
 * touching any state. Only the newest request therefore updates the page, the flag and the view.
 * Success passes the page to showItems and sets the footer from the next value, while failure
 * restores the page number and reports the error.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.content.Context;
import android.text.TextUtils;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.api.followup.DoctorApi2;
import com.cyvoto.doctor.api.followup.DoctorApiImpl2;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;
import com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib.WebViewMouldLibDetailActivity;

import java.util.HashMap;

class SystemMouldLibListPresenter extends BaseListPresenter<SystemMouldLibListView> {
    private DoctorApi2 listApi = new DoctorApiImpl2();
    private PatientService urlProvider = new PatientApi();
    /**
     * Incremented for each accepted request. Callbacks compare their own number against it to tell
     * whether a newer request has started.
     */
    private int requestSeq;

    void loadList(String url, String keyword, final boolean isRefresh) {
        // While a load is running, a load more is dropped, not queued; a refresh supersedes it.
        if (!isLoadingData || isRefresh) {
            // Saved so a failed request can undo the page change below.
            final int previousPage = mCurrentPage;
            if (isRefresh) {
                // For example, on page 3 a refresh requests page 1 and a load more requests page
                // 4.
                mCurrentPage = 1;
            } else {
                mCurrentPage += 1;
            }
            // Set before the call, so a load more arriving meanwhile is rejected by the check
            // above.
            isLoadingData = true;
            final int seq = ++requestSeq;
            // An empty or null keyword is sent as null, so clearing the search box requests the
            // list without a filter.
            listApi.searchQuestionnaires(url, mCurrentPage, TextUtils.isEmpty(keyword) ? null : keyword, new TypedCallback<ListResponse<QuestionnaireInfo>>() {
                @Override
                public void onSuccess(ListResponse<QuestionnaireInfo> result, String code, String msg) {
                    // A stale answer also leaves isLoadingData alone, because the newer request
                    // still owns it.
                    if (seq != requestSeq) {
                        return;
                    }
                    isLoadingData = false;
                    if (isAttachView()) {
                        getView().hideLoading();
                        // isRefresh is the value captured for this request, so a first page
                        // replaces the list and a later page is appended.
                        getView().showItems(result.getList(), isRefresh);
                        // A next value of 0 means there are no further pages and the footer is
                        // hidden. Any other value shows the load-more footer, so scrolling can
                        // fetch the following page.
                        if (result.getNext() == 0) {
                            getView().showLoadCompete();
                        } else {
                            getView().showLoadMore();
                        }
                    }
                }

                @Override
                public void onFailed(String code, String msg, String extra) {
                    if (seq != requestSeq) {
                        return;
                    }
                    isLoadingData = false;
                    // Restore the page from before the request. A failed first load leaves page 0,
                    // so the footer is hidden. A failed load of page 3 returns to 2 and shows the
                    // failed state.
                    mCurrentPage = previousPage;
                    if (isAttachView()) {
                        getView().hideLoading();
                        // The toast shows the third argument of the failure callback.
                        getView().showToast(extra);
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
     * 打开患教详情界面
     */
    void openDetail(Context context, QuestionnaireInfo item) {
        // The entry id and the current user's uid are sent as parameters to the view URL that
        // PatientApi supplies.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", item.getId());
        params.put("uid", UserSession.getInstance().getUid2());
        WebViewMouldLibDetailActivity.start(context, urlProvider.getPatientEduViewUrl(), item, params);
    }
}
