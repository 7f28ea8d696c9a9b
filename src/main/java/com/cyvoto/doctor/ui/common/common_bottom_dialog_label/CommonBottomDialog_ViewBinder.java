/*
 * Binding entry point for CommonBottomDialog. It casts the untyped target and delegates to
 * CommonBottomDialogUnbinder, which performs the view lookup.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonBottomDialog_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (CommonBottomDialog) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final CommonBottomDialog target, Object source) {
    return new CommonBottomDialogUnbinder<>(target, finder, source);
  }
}
