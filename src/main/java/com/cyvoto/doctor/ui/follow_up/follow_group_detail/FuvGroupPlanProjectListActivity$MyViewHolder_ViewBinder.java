/*
 * Lets ButterKnife bind a FuvGroupPlanProjectListActivity.MyViewHolder: bind just forwards to
 * createUnbinder, which passes the holder, finder and source to GroupPlanViewHolderBinder and
 * returns it as the Unbinder used for later release.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvGroupPlanProjectListActivity$MyViewHolder_ViewBinder implements ViewBinder<FuvGroupPlanProjectListActivity.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FuvGroupPlanProjectListActivity.MyViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, FuvGroupPlanProjectListActivity.MyViewHolder target,
      Object source) {
    return new GroupPlanViewHolderBinder<>(target, finder, source);
  }
}
