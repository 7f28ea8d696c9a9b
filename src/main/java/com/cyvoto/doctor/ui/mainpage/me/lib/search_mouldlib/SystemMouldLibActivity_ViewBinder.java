/*
 * ButterKnife entry point for SystemMouldLibActivity. bind delegates to createUnbinder, whose
 * unbinder attaches the search click listener and later detaches it.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMouldLibActivity_ViewBinder implements ViewBinder<SystemMouldLibActivity> {
  @Override
  public Unbinder bind(Finder finder, SystemMouldLibActivity target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      SystemMouldLibActivity target, Object source) {
    return new SystemMouldLibActivityUnbinder<>(target, finder, source);
  }
}
