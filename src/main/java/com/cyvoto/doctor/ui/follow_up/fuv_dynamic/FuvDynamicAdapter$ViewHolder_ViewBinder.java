/*
 * Binds one FuvDynamicAdapter row holder by creating a FuvDynamicAdapterViewHolderUnbinder, which
 * fills the holder's five view fields at once and can later clear them.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvDynamicAdapter$ViewHolder_ViewBinder implements ViewBinder<FuvDynamicAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FuvDynamicAdapter.ViewHolder target, Object source) {
    return new FuvDynamicAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
