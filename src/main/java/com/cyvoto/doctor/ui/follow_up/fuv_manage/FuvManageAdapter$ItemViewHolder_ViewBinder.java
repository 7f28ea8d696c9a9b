/*
 * Implements ButterKnife's ViewBinder contract for FuvManageAdapter.ItemViewHolder. bind only
 * delegates to createUnbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvManageAdapter$ItemViewHolder_ViewBinder implements ViewBinder<FuvManageAdapter.ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      final FuvManageAdapter.ItemViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Simpler version of {@link #bind(Finder, FuvManageAdapter.ItemViewHolder,
   *  Object)} that just returns the unbinder. */
  public Unbinder createUnbinder(Finder finder,
      FuvManageAdapter.ItemViewHolder target, Object source) {
    // The unbinder's constructor looks up all eight item-row views right away.
    return new FuvManageItemViewHolderUnbinder<>(target, finder, source);
  }
}
