/*
 * Butter Knife entry point for CommonWebViewActivity: bind hands the finder, activity and view
 * source to createUnbinder. That builds a CommonWebViewActivityUnbinder, which fills the view
 * fields at once and clears them when unbound.
 */
package com.cyvoto.doctor.ui.common;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommonWebViewActivity_ViewBinder implements ViewBinder<CommonWebViewActivity> {
  @Override
  public Unbinder bind(Finder finder, final CommonWebViewActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, final CommonWebViewActivity target, Object source) {
    return new CommonWebViewActivityUnbinder<>(target, finder, source);
  }
}
