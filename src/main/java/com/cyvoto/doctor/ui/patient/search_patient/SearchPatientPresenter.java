/*
 * Pages through patient search results for the current user and a given doctor, twenty per
 * request, and pushes each page to the attached SearchPatientView. The page counter mCurrentPage,
 * inherited from BaseListPresenter, moves before the request and rolls back on failure. The view's
 * footer then shows whether more pages exist, the list has ended, or loading failed.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;

/**
 * 搜索患者presenter
 */

public class SearchPatientPresenter extends BaseListPresenter<SearchPatientView> {

    private PatientService searchApi = new PatientApi();

    /**
     * With refresh true, paging restarts at page 1 and refresh is passed to showPatients as its
     * reset flag. Otherwise the next page is requested, so after pages 1 and 2 have loaded, a
     * load-more call asks for page 3.
     */
    public void loadPatients(String name, final boolean refresh, String doctorId) {
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        // The page size is fixed at 20 for every request.
        searchApi.searchPatients(UserSession.getInstance().getUid2(), doctorId, 0, name, mCurrentPage, 20, new TypedCallback<ListResponse<SearchUserInfoResponse>>() {

            @Override
            public void onSuccess(ListResponse<SearchUserInfoResponse> result, String tag, String errorStatus) {
                // Results that arrive after the view detached are dropped, but the page counter
                // keeps its advanced value either way.
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showPatients(result.getList(),refresh);
                    // A next value of 0 switches the footer to its completed state; any other
                    // value offers another load.
                    if (result.getNext() == 0) {
                        getView().showLoadCompete();
                    } else {
                        getView().showLoadMore();
                    }
                }
            }

            @Override
            public void onFailed(String requestTag, String errorStatus, String errorMessage) {
                // The counter rolls back before the view check, so a retry asks for the same page
                // even when no view was attached.
                --mCurrentPage;
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(errorMessage);
                    // 0 here means page 1 failed (1 minus 1), so the footer is hidden. A failed
                    // page 3 drops back to 2 and shows the load-failed footer instead.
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
