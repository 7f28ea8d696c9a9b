/*
 * Loads follow-up events 20 per page for one id through FollowUpApi, pushes the results to a
 * FuvDynamicView, and opens the feedback web page for a questionnaire. The page number and the
 * in-flight flag live in BaseListPresenter and are shared by refresh and load-more calls, so only
 * one request runs at a time. Both callbacks check that the view is still attached before touching
 * it.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import android.content.Context;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FuvDynamicInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

public class FuvDynamicPresenter extends BaseListPresenter<FuvDynamicView> {

    private FollowUpApi dynamicApi;
    private PatientService urlApi;

    public FuvDynamicPresenter() {
        dynamicApi = new FollowUpApiImpl();
        urlApi = new PatientApi();
    }


    public void loadData(String id, final boolean isRefresh) {
        // A call made while a request is pending is dropped, not queued, so a refresh started
        // during a load-more gets no request of its own.
        if (isLoadingData) {
            return;
        }

        if (isRefresh) {
            mCurrentPage = 1;
        } else {
            // The page is advanced before the request, and onFailed steps it back so a retry asks
            // for the same page.
            mCurrentPage++;
        }
        isLoadingData = true;

        dynamicApi.getFuvDynamics(mCurrentPage, 20, id, new TypedCallback<ListResponse<FuvDynamicInfo>>() {
            @Override
            public void onSuccess(ListResponse<FuvDynamicInfo> response, String responseCode,
                                  String responseMsg) {
                isLoadingData = false;

                if (isAttachView()) {
                    getView().hideLoading();
                    getView().closeRefresh();

                    if (response != null) {
                        getView().showData(response.getList(), isRefresh);
                    }

                    // A null response or a next value of 0 ends paging; any other value shows the
                    // footer, so the next scroll calls loadData again.
                    if (response == null || response.getNext() == 0) {  // no more data
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String responseCode, String data, String responseMsg) {
                isLoadingData = false;
                // Undoes the page change. A failed refresh turns page 1 into 0, which hides the
                // footer; a failed load of page 3 returns to 2 and reports a load failure instead.
                mCurrentPage--;

                if (isAttachView()) {
                    getView().hideLoading();
                    getView().closeRefresh();
                    getView().showToast(responseMsg);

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
     * The same id builds the feedback URL and is passed to the web page as the bizId title
     * parameter.
     */
    public void openDetail(Context context, String id) {
        HashMap<String, String> titleParam = new HashMap<>();
        titleParam.put("bizId", id);
        CommonWebViewActivity.start(context, urlApi.getFeedbackViewUrl(id), titleParam);
    }
}
