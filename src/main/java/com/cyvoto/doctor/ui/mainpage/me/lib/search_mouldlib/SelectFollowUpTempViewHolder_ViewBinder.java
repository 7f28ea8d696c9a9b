/*
 * Binds a SelectFollowUpTempViewHolder for ButterKnife. bind delegates to createUnbinder, whose
 * unbinder constructor performs the view lookups, and the returned Unbinder is what clears them
 * later.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectFollowUpTempViewHolder_ViewBinder implements ViewBinder<SelectFollowUpTempViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectFollowUpTempViewHolder target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      SelectFollowUpTempViewHolder target, Object source) {
    return new SelectFollowUpTempViewHolderUnbinder<>(target, finder, source);
  }
}
