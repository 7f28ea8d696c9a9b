/*
 * Implements ButterKnife's ViewBinder contract for FuvManageAdapter.EmptyViewHolder. bind only
 * delegates to createUnbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvManageAdapter$EmptyViewHolder_ViewBinder implements ViewBinder<FuvManageAdapter.EmptyViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      final FuvManageAdapter.EmptyViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Simpler version of {@link #bind(Finder, FuvManageAdapter.EmptyViewHolder,
   *  Object)} that just returns the unbinder. */
  public Unbinder createUnbinder(Finder finder,
      FuvManageAdapter.EmptyViewHolder target, Object source) {
    // The unbinder's constructor looks up the empty row's text and create-button views right away.
    return new FuvManageEmptyViewHolderUnbinder<>(target, finder, source);
  }
}
