/*
 * bind delegates to createUnbinder, and constructing HelpActivityUnbinder does all the lookups and
 * listener wiring at once; the returned Unbinder undoes them.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override
  public Unbinder bind(final Finder finder, final HelpActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, final HelpActivity target,
      Object source) {
    return new HelpActivityUnbinder<>(target, finder, source);
  }
}
