/*
 * ViewBinder entry for HeaderViewHolder: bind delegates to createUnbinder, which builds a
 * HeaderViewHolderBinder. That binder fills the fields immediately and is returned as the
 * Unbinder.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderViewHolder_ViewBinder implements ViewBinder<HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HeaderViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, HeaderViewHolder target, Object source) {
    return new HeaderViewHolderBinder<>(target, finder, source);
  }
}
