/*
 * Talks to the follow-up API for one FuvAwaitTaskView. It pages the awaiting-task list and runs
 * the item actions: assign a time, move to abeyance, close, and clear all. The paging state,
 * isLoadingData and mCurrentPage, comes from BaseListPresenter and stops page loads from
 * overlapping. Every callback checks isAttachView before touching the view, so results that arrive
 * after detach are dropped. The action methods call getView() right away, so they need an attached
 * view.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import android.content.Context;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.api.followup.PatientApi;
import com.cyvoto.doctor.api.followup.PatientService;
import com.cyvoto.doctor.common.base.BaseListPresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FuvAwaitItemInfo;
import com.cyvoto.doctor.model.pojo.FuvAwaitItemResponse;
import com.cyvoto.doctor.ui.common.CommonWebViewActivity;

import java.util.HashMap;

public class FuvAwaitTaskPresenter extends BaseListPresenter<FuvAwaitTaskView> {
    private FollowUpApi mFuvApi = new FollowUpApiImpl();
    private PatientService mUrlApi = new PatientApi();

    /**
     * Opens the matching web view with bizId as a parameter; a type other than QUESTION or
     * FEEDBACK opens nothing.
     */
    public void openQuestionnaire(Context context, String bizId, String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bizId", bizId);
        if ("QUESTION".equals(type)) {
            CommonWebViewActivity.start(context, mUrlApi.getQuestionnaireViewUrl(bizId), params);
        } else if ("FEEDBACK".equals(type)) {
            CommonWebViewActivity.start(context, mUrlApi.getFeedbackViewUrl(bizId), params);
        }
    }

    /**
     * Pages start at 1. A refresh resets to 1, load-more advances before the request, and a
     * failure steps back. For example, after page 2 a load-more asks for 3 and returns to 2 if it
     * fails.
     */
    public void loadItems(String paramId, int type, final boolean refresh) {
        // Overlapping calls are dropped, not queued, so a refresh made during a load-more is lost.
        if (isLoadingData) {
            return;
        }
        if (refresh) {
            mCurrentPage = 1;
        } else {
            mCurrentPage++;
        }
        isLoadingData = true;
        String typeName;
        if (type == FuvAwaitTaskFragment.TYPE_UNTREATED) {
            typeName = "UNTREATED";
        } else {
            typeName = "ABEYANCE";
        }
        final int pageSize = 20;
        mFuvApi.getAwaitingFuvItems(paramId, "", typeName, mCurrentPage, pageSize, new TypedCallback<FuvAwaitItemResponse>() {
            @Override
            public void onSuccess(FuvAwaitItemResponse data, String code, String msg) {
                isLoadingData = false;
                // isLoadingData is cleared before the attach check, so a detached result does not
                // block later loads.
                if (!isAttachView()) {
                    return;
                }
                getView().hideLoading();
                getView().closeRefresh();
                // Null data shows nothing new and ends the footer as complete.
                if (data != null) {
                    getView().showItems(data.getList(), refresh);
                    getView().updateCount(data.getTotalElements());
                }
                // A next value of 0 means there is no further page.
                if (data == null || data.getNext() == 0) {
                    getView().showLoadCompete();
                } else {
                    getView().showLoadMore();
                }
            }

            @Override
            public void onFailed(String code, String subCode, String message) {
                isLoadingData = false;
                mCurrentPage--;
                if (!isAttachView()) {
                    return;
                }
                getView().closeRefresh();
                getView().hideLoading();
                getView().showToast(message);
                // A failed refresh leaves the page at 0, so the footer is hidden. A failed
                // load-more keeps an earlier page and shows the failed footer.
                if (mCurrentPage == 0) {
                    getView().hideLoadFooter();
                } else {
                    getView().showLoadFailed();
                }
            }
        });
    }

    public void setTime(final FuvAwaitItemInfo item, String uid, String time) {
        getView().showLoading();
        // On success the same item goes back through onItemTimeSet, so the fragment removes that
        // exact row.
        mFuvApi.assignFuvTask(item.getFuvProjectId(), uid, time, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().onItemTimeSet(item);
                }
            }

            @Override
            public void onFailed(String code, String subCode, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });

    }

    public void suspendItem(final FuvAwaitItemInfo item) {
        getView().showLoading();
        // Moving to abeyance is sent as renameFuv with ABEYANCE for the item's id.
        mFuvApi.renameFuv(item.getId(), "ABEYANCE", new TypedCallback() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().onItemSuspended(item);
                }
            }

            @Override
            public void onFailed(String code, String subCode, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }

    public void delete(final FuvAwaitItemInfo item) {
        getView().showLoading();
        // On success onItemDeleted removes the row locally; the list is not reloaded.
        mFuvApi.closeFuv(item.getId(), new TypedCallback() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().onItemDeleted(item);
                }
            }

            @Override
            public void onFailed(String code, String subCode, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }

    public void clearAll(String paramId) {
        getView().showLoading();
        // Sends paramId through startFuv. On success the view empties its list and posts a zero
        // count without reloading.
        mFuvApi.startFuv(paramId, new TypedCallback() {
            @Override
            public void onSuccess(Object data, String code, String msg) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().clearItems();
                }
            }

            @Override
            public void onFailed(String code, String subCode, String message) {
                if (isAttachView()) {
                    getView().hideLoading();
                    getView().showToast(message);
                }
            }
        });
    }
}
