/*
 * Binds a CommonLabelAdapter.ViewHolder by casting the untyped target and handing it to
 * CommonLabelViewHolderUnbinder, whose constructor fills the text field. A target of another type
 * fails the cast.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonLabelAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (CommonLabelAdapter.ViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final CommonLabelAdapter.ViewHolder target,
      Object source) {
    return new CommonLabelViewHolderUnbinder<>(target, finder, source);
  }
}
