/*
 * Casts the untyped target to FontAdjustActivity and hands it to FontAdjustActivityUnbinder, whose
 * constructor performs the bindings and whose unbind releases them.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FontAdjustActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target,
      Object source) {
    // ClassCastException here if bind is given any other target type.
    return bindActivity(finder, (FontAdjustActivity)target, source);
  }

  public Unbinder bindActivity(Finder finder, FontAdjustActivity target,
      Object source) {
    return new FontAdjustActivityUnbinder<>(target, finder, source);
  }
}
