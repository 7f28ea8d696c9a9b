/*
 * Binding entry point for SignActivity. It casts the untyped target and returns a
 * SignActivityUnbinder, whose constructor wires the views and click handlers.
 */
package com.cyvoto.doctor.ui.common.common_sign;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(final Finder finder, final Object target, Object source) {
    return createUnbinder(finder, (SignActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, final SignActivity target, Object source) {
    return new SignActivityUnbinder<>(target, finder, source);
  }
}
