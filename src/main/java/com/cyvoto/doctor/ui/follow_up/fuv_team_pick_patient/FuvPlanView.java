/*
 * Contract for a paged plan picker: it takes a page of plans, told whether it is a refresh, and
 * learns how a submit turned out.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;

import java.util.List;

public interface FuvPlanView<T extends FollowUpDetailInfo> extends PagedView {

	void showPlans(List<T> responses, boolean isRefresh);

	void onSubmitSuccess();

	void onSubmitFailed();

}
