/*
 * Paged-view contract that receives a list of UserInfo subtypes, with a flag that marks a refresh.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.UserInfo;

import java.util.List;

public interface UserListView<T extends UserInfo> extends PagedView {

	void showUsers(List<T> users, boolean isRefresh);

}
