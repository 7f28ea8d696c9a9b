/*
 * Loads a follow-up group's plan list page by page, and stops or deletes single plans through
 * FollowUpApi, reporting each outcome to the attached FuvGroupPlanView. loadPlanList keeps
 * pageIndex and a loading flag across calls, so a new request is ignored while one is in flight.
 * The stop and delete calls share neither field with it. Each callback checks isAttachView before
 * touching the view, so results that arrive after detach are dropped.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FuvGroupPlanInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public class FuvGroupPlanProjectPresenter extends
    BasePresenter<FuvGroupPlanView<FuvGroupPlanInfo>> {


  private final String TAG = "FuvGroupPlanProjectPresenter";
  public static final int PAGE_SIZE = 20;
  private FollowUpApi api;
  /**
   * Starts at 0 and becomes 1 on a refresh; each load-more adds one before its request is sent.
   */
  protected int pageIndex;
  /**
   * True from the request until its callback runs; for example, a refresh asked for while a
   * load-more is running is ignored.
   */
  protected boolean loading;

  public FuvGroupPlanProjectPresenter() {
    api = new FollowUpApiImpl();
  }

  /**
   * 加载随访群组的计划列表
   */
  public void loadPlanList(String groupId, final boolean isRefresh) {
    if (!this.loading) {
      if (isRefresh) {
        pageIndex = 1;
      } else {
        pageIndex++;
      }
      loading = true;

      api.getFuvGroupPlans(groupId, new TypedCallback<ListResponse<FuvGroupPlanInfo>>() {
        @Override
        public void onSuccess(ListResponse<FuvGroupPlanInfo> data, String code, String flag) {
          onPlansLoaded(data, code, flag);
        }

        public void onPlansLoaded(ListResponse<FuvGroupPlanInfo> data, String resultCode,
            String flag) {
          // Cleared before the view check, so a detached view cannot leave loading stuck at true.
          loading = false;
          if (isAttachView()) {
            getView().hideLoading();
            getView().closeRefresh();
            if (data != null) {
              getView().showPlanList(data.getList(),isRefresh);
            }
            // A getNext() of 0 ends paging, and any other value keeps the load-more footer. A null
            // response is treated as the end.
            if (data != null && data.getNext() == 0) {
              getView().showLoadCompete();
            } else if (data != null) {
              getView().showLoadMore();
            } else {
              getView().showLoadCompete();
            }
          }
        }

        @Override
        public void onFailed(String errorCode, String flag, String errorMsg) {
          loading = false;
          // Undoes the increment made for this request, so the next load-more asks for the same
          // page again: a failed load of page 3 leaves pageIndex at 2.
          pageIndex--;
          if (isAttachView()) {
            getView().hideLoading();
            getView().closeRefresh();
            getView().showToast(errorMsg);
            // When the failed request was the first load-more (pageIndex 2 back to 1), the footer
            // is hidden rather than shown as failed.
            if (pageIndex == 1) {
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
   * 终止计划
   */
  public void stopPlan(String planId) {
    // Calls pauseFuvPlan and reports through onStopResult; neither this method nor deletePlan
    // changes pageIndex or loading.
    api.pauseFuvPlan(planId,
        new TypedCallback<Object>() {
          @Override
          public void onSuccess(Object result, String errorCode, String flag) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showLoadCompete();
              getView().onStopResult(true);
            }
          }

          @Override
          public void onFailed(String errorCode, String flag, String errorMsg) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showToast(errorMsg);
              getView().showLoadFailed();
              getView().onStopResult(false);
            }
          }
        }
    );
  }

  public void deletePlan(String planId) {
    // Calls stopFuv and reports the outcome through onDeleteResult.
    api.stopFuv(planId,
        new TypedCallback<Object>() {
          @Override
          public void onSuccess(Object result, String errorCode, String flag) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showLoadCompete();
              getView().onDeleteResult(true);
            }
          }

          @Override
          public void onFailed(String errorCode, String flag, String errorMsg) {
            if (isAttachView()) {
              getView().hideLoading();
              getView().showToast(errorMsg);
              getView().showLoadFailed();
              getView().onDeleteResult(false);
            }
          }
        }
    );
  }


}
