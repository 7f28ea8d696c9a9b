/*
 * Implements ButterKnife's ViewBinder contract for FuvManageActivity. bind only delegates to
 * createUnbinder. That method builds a FuvManageActivityUnbinder, which performs the view lookups
 * in its constructor, and returns it so the bindings can be cleared later.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvManageActivity_ViewBinder implements ViewBinder<FuvManageActivity> {
  @Override
  public Unbinder bind(Finder finder, final FuvManageActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Simpler version of {@link #bind(Finder, FuvManageActivity, Object)} that just returns
   *  the unbinder. */
  public Unbinder createUnbinder(Finder finder,
      FuvManageActivity target, Object source) {
    return new FuvManageActivityUnbinder<>(target, finder, source);
  }
}
