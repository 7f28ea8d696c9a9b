/*
 * Connects ButterKnife to GuideActivity: bind casts the target and delegates to createUnbinder,
 * which wraps the target, finder and source in a GuideActivityUnbinder.
 */
package com.cyvoto.doctor.ui.mainpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GuideActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (GuideActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, GuideActivity target, Object source) {
    return new GuideActivityUnbinder<>(target, finder, source);
  }
}
