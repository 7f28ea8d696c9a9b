/*
 * Contract the presenter drives: the PagedView callbacks plus showItems, where refresh true means
 * the rows replace the current list instead of extending it.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FollowUpPlanTaskInfo;

import java.util.List;

interface AWaitCheckView extends PagedView {

    void showItems(List<FollowUpPlanTaskInfo> items, boolean refresh);

}
