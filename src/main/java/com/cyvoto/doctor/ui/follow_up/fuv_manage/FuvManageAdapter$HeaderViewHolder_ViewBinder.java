/*
 * Implements ButterKnife's ViewBinder contract for FuvManageAdapter.HeaderViewHolder. bind only
 * delegates to createUnbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvManageAdapter$HeaderViewHolder_ViewBinder implements ViewBinder<FuvManageAdapter.HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      final FuvManageAdapter.HeaderViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Simpler version of {@link #bind(Finder, FuvManageAdapter.HeaderViewHolder,
   *  Object)} that just returns the unbinder. */
  public Unbinder createUnbinder(Finder finder,
      FuvManageAdapter.HeaderViewHolder target, Object source) {
    // The unbinder's constructor looks up the header's text view and card view right away.
    return new FuvManageHeaderViewHolderUnbinder<>(target, finder, source);
  }
}
