/*
 * Callbacks the group plan presenter drives: a page of plans with the refresh flag passed through
 * unchanged, and true or false outcomes for stopping and deleting a plan.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import com.cyvoto.doctor.common.base.PagedView;
import com.cyvoto.doctor.model.pojo.FuvGroupPlanInfo;

import java.util.List;

public interface FuvGroupPlanView<T extends FuvGroupPlanInfo> extends PagedView {

  /**
   * 显示计划列表
   */
  void showPlanList(List<T> planInfoList, boolean isRefresh);

  void onStopResult(boolean result);

  void onDeleteResult(boolean result);

}
