/*
 * Fetches pages of doctors through DoctorApi and hands them to BasicSearchDoctorView. loadDoctors
 * moves the inherited page counter and fills a DoctorFilter with the current user and the filters.
 * The callback then updates the list and footer. A sequence number lets only the newest request's
 * callback touch the shared loading flag and page counter.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search;

import com.cyvoto.doctor.api.config.UserSession;
import com.cyvoto.doctor.api.followup.DoctorApi;
import com.cyvoto.doctor.api.followup.DoctorApiImpl;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.request.DoctorFilter;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public class BasicSearchDoctorPresenter extends BaseListPresenter<BasicSearchDoctorView> {
    private DoctorApi doctorApi = new DoctorApiImpl();
    /**
     * This goes up by one for each request, and each callback keeps its own copy. For example, a
     * page-2 load takes 4 and a refresh then takes 5, so when the page-2 response arrives it
     * returns without doing anything.
     */
    private int mRequestSeq;

    /**
     * @param areaId   区域id
     * @param tumourId 疾病标签id
     */
    public void loadDoctors(final boolean isRefresh, String orgId, String areaId, String tumourId, String search) {
        // A load more made while a request is in flight is dropped; a refresh supersedes it.
        if (isLoadingData && !isRefresh) {
            return;
        }
        if (isRefresh) {
            // A refresh always restarts at page 1, even if a load more was running.
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;
        final int requestSeq = ++mRequestSeq;
        DoctorFilter filter = new DoctorFilter();
        filter.setUid(UserSession.getInstance().getUid2());
        filter.setPage(mCurrentPage);
        // Each request asks for 20 doctors.
        filter.setSize(20);
        filter.setOrgId(orgId);
        filter.setAreaId(areaId);
        filter.setTumourId(tumourId);
        filter.setBusinessId("2000");
        filter.setSearch(search);
        doctorApi.fetchDoctors(filter, new TypedCallback<ListResponse<DoctorInfo>>() {
            @Override
            public void onSuccess(ListResponse<DoctorInfo> data, String requestId, String message) {
                onDoctorsLoaded((ListResponse<DoctorInfo>) data, requestId, message);
            }

            public void onDoctorsLoaded(ListResponse<DoctorInfo> data, String requestId,
                                        final String message) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                isLoadingData = false;
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                if (data != null) {
                    getView().showDoctorList(data.getList(), isRefresh);
                }
                // A null response, or next equal to 0, means there are no more pages. Any other
                // value shows the load-more footer.
                if (data == null || data.getNext() == 0) {
                    getView().showLoadCompete();
                } else {
                    getView().showLoadMore();
                }
            }

            @Override
            public void onFailed(String requestId, String errorCode, final String message) {
                if (requestSeq != mRequestSeq) {
                    return;
                }
                isLoadingData = false;
                // The page increment is undone so the same page can be asked for again. A failed
                // refresh goes from 1 to 0 and hides the footer. A failed page 3 goes back to 2
                // and shows the failed state.
                mCurrentPage--;
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                getView().showToast(message);
                if (mCurrentPage == 0) {
                    getView().hideLoadFooter();
                } else {
                    getView().showLoadFailed();
                }
            }
        });
    }
}
