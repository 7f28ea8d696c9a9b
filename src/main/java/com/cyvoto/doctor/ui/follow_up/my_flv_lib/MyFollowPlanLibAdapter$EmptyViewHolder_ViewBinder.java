/*
 * Implements ButterKnife's ViewBinder for the empty-row holder by handing the finder, holder and
 * source to a new EmptyViewHolderBinder.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyFollowPlanLibAdapter$EmptyViewHolder_ViewBinder implements ViewBinder<MyFollowPlanLibAdapter.EmptyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MyFollowPlanLibAdapter.EmptyViewHolder target, Object source) {
    // The binder's constructor does the lookups, so binding is complete once this returns.
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, MyFollowPlanLibAdapter.EmptyViewHolder target, Object source) {
    return new EmptyViewHolderBinder<>(target, finder, source);
  }
}
