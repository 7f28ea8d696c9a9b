/*
 * ButterKnife's binder for CommonAlertDialog. bind passes the finder, dialog and view source to
 * AlertDialogUnbinder, which performs the view lookups and is returned for a later unbind.
 */
package com.cyvoto.doctor.widget.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonAlertDialog_ViewBinder implements ViewBinder<CommonAlertDialog> {
  @Override
  public Unbinder bind(Finder finder, CommonAlertDialog target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, CommonAlertDialog target,
      Object source) {
    return new AlertDialogUnbinder<>(target, finder, source);
  }
}
