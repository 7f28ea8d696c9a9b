/*
 * ButterKnife's binder for CommonConfirmDialog. bind hands the finder, dialog and view source to
 * ConfirmDialogUnbinder, which does the lookups and is returned for a later unbind.
 */
package com.cyvoto.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonConfirmDialog_ViewBinder implements ViewBinder<CommonConfirmDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonConfirmDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommonConfirmDialog target,
      Object source) {
    return new ConfirmDialogUnbinder<>(target, finder, source);
  }
}
