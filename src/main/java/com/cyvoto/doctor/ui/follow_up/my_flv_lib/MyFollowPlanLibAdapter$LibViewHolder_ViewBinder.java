/*
 * Implements ButterKnife's ViewBinder for the plan-row holder, creating a LibViewHolderBinder that
 * assigns its views.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowPlanLibAdapter$LibViewHolder_ViewBinder implements ViewBinder<MyFollowPlanLibAdapter.LibViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyFollowPlanLibAdapter.LibViewHolder target,
      Object source) {
    // The returned Unbinder has already filled the title and checkbox fields.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, MyFollowPlanLibAdapter.LibViewHolder target, Object source) {
    return new LibViewHolderBinder<>(target, finder, source);
  }
}
