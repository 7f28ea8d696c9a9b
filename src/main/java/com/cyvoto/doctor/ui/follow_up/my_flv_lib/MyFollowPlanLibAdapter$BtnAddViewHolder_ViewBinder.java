/*
 * Implements ButterKnife's ViewBinder for the add-button holder: bind forwards to createUnbinder,
 * which builds a BtnAddViewHolderBinder.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowPlanLibAdapter$BtnAddViewHolder_ViewBinder implements ViewBinder<MyFollowPlanLibAdapter.BtnAddViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyFollowPlanLibAdapter.BtnAddViewHolder target, Object source) {
    // The fields are assigned inside the binder's constructor, so the returned Unbinder is already
    // bound.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, MyFollowPlanLibAdapter.BtnAddViewHolder target, Object source) {
    return new BtnAddViewHolderBinder<>(target, finder, source);
  }
}
