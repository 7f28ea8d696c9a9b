/*
 * Loads subjects page by page, 20 per page, filtered by subjectStatus, and pushes the results to
 * SubjectListView. isLoadingData and mCurrentPage, inherited from BaseListPresenter, gate and
 * track the requests: a call made while one is running is dropped, a reload resets to page 1, and
 * a failure rolls the page back.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import com.cyvoto.doctor.api.followup.ResearchApiImpl;
import com.cyvoto.doctor.api.followup.SubjectService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.ListResponse;
import com.cyvoto.doctor.model.pojo.subject.SubjectInfo;

public class SubjectListPresenter extends BaseListPresenter<SubjectListView> {

    private SubjectService subjectApi;
    /**
     * Package-private so the activity can set it directly; null means no status filter.
     */
    String subjectStatus;

    public SubjectListPresenter() {
        this.subjectApi = new ResearchApiImpl();
    }

    public void loadSubjects(final boolean reload) {
        if (isLoadingData) {
            return;
        }

        if (reload) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }

        // Set before the request and cleared in both callbacks, so later loads stay blocked until
        // a callback arrives.
        isLoadingData = true;

        subjectApi.searchSubjects(mCurrentPage, 20, subjectStatus,
                new TypedCallback<ListResponse<SubjectInfo>>() {

                    @Override
                    public void onSuccess(ListResponse<SubjectInfo> data, String code, String message) {
                        isLoadingData = false;
                        if (isAttachView()) {
                            getView().hideLoading();
                            getView().closeRefresh();

                            if (data != null) {
                                ((SubjectListView) getView()).showSubjects(data.getList(), reload);
                            }

                            // A null response, or getNext returning 0, is treated as the last
                            // page.
                            if (data == null || data.getNext() == 0) {
                                getView().showLoadCompete();
                            } else {
                                getView().showLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String status, String code, String message) {
                        isLoadingData = false;
                        // Undoes the increment so the next attempt asks for the same page; for
                        // example, a failed first load takes the page from 1 back to 0.
                        mCurrentPage--;

                        if (isAttachView()) {
                            getView().closeRefresh();
                            getView().hideLoading();
                            getView().showToast(message);

                            // Page 0 means nothing has loaded yet, so the footer is hidden instead
                            // of showing a failed state.
                            if (mCurrentPage == 0) {
                                //空状态
                                getView().hideLoadFooter();
                            } else {
                                getView().showLoadFailed();
                            }
                        }
                    }
                });
    }

}
