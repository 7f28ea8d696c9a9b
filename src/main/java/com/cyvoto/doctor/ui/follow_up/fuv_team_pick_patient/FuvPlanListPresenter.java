/*
 * Loads follow-up plans page by page for a user and group, and submits a chosen plan with a date.
 * Every result goes to the attached FuvPlanView. loadPlans allows one request at a time through
 * the loading flag. It moves pageIndex before the call and puts it back on failure, so paging
 * state lives here and not in the view. Load callbacks touch the view only while it is attached.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import com.cyvoto.doctor.api.followup.FollowUpApi;
import com.cyvoto.doctor.api.followup.FollowUpApiImpl;
import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.callback.TypedCallback;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;
import com.cyvoto.doctor.model.pojo.ListResponse;

public class FuvPlanListPresenter extends BasePresenter<FuvPlanView<FollowUpDetailInfo>> {

	/**
	 * Rows asked for in each request.
	 */
	public static final int PAGE_SIZE = 20;

	private FollowUpApi api;
	private final String tag = "FuvPlanListPresenter";

	/**
	 * True from the start of loadPlans until either callback runs. A loadPlans call made in the
	 * meantime returns at once, so a pull-to-refresh during a load-more is dropped.
	 */
	protected boolean loading;
	/**
	 * The 1-based page of the latest request, and 0 until the first load. For example, a refresh
	 * sets 1, then the next two load-mores request 2 and then 3.
	 */
	protected int pageIndex;

	public FuvPlanListPresenter() {
		api = new FollowUpApiImpl();
	}

	public void submitPlan(String userId, String planId, String date) {
		api.addFuvRecord(userId, planId, date, new TypedCallback<Object>() {
			@Override
			public void onSuccess(Object response, String code, String msg) {
				getView().hideLoading();
				getView().onSubmitSuccess();
			}

			@Override
			public void onFailed(String code, String msg, String reason) {
				getView().showToast(reason);
				getView().onSubmitFailed();
			}
		});
	}

	public void loadPlans(String userId, String groupId, final boolean isRefresh) {
		if (loading) {
			return;
		}
		final int previousPageIndex = pageIndex;
		if (isRefresh) {
			pageIndex = 1;
		} else {
			pageIndex += 1;
		}
		loading = true;
		if (groupId == null) {
			groupId = "";
		}

		api.getFollowUpDetails(userId, groupId, 0, pageIndex, PAGE_SIZE, new TypedCallback<ListResponse<FollowUpDetailInfo>>() {
			@Override
			public void onSuccess(ListResponse response, String code, String msg) {
				onPlansLoaded(response, code, msg);
			}

			public void onPlansLoaded(ListResponse<FollowUpDetailInfo> response, String code, String msg) {
				loading = false;
				// Once the view has detached, a late response only clears the loading flag.
				if (isAttachView()) {
					getView().hideLoading();
					getView().closeRefresh();
					if (response != null) {
						getView().showPlans(response.getList(), isRefresh);
					}

					// A next value of 0 ends paging. Any other value keeps the load-more footer. A
					// null response is treated as the end.
					if (response != null && response.getNext() == 0) {
						getView().showLoadCompete();
					} else if (response != null) {
						getView().showLoadMore();
					} else {
						getView().showLoadCompete();
					}
				}
			}

			@Override
			public void onFailed(String code, String msg, String reason) {
				loading = false;
				// Restore the index from before the request so the same page is requested next time.
				pageIndex = previousPageIndex;
				if (isAttachView()) {
					getView().hideLoading();
					getView().closeRefresh();
					getView().showToast(reason);
					// After the undo, 1 means page 2 failed. In that case the footer is hidden
					// instead of showing the failed state. A failed refresh leaves the footer as is.
					if (!isRefresh) {
						if (pageIndex == 1) {
							getView().hideLoadFooter();
						} else {
							getView().showLoadFailed();
						}
					}
				}
			}
		});
	}

}
