/*
 * Binds a MainPageFragment: bind forwards to createUnbinder, whose MainPageFragmentUnbinder does
 * every view lookup in its constructor and is returned for unbinding later.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;

public final class MainPageFragment_ViewBinder
    implements butterknife.internal.ViewBinder<MainPageFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, final MainPageFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(butterknife.internal.Finder finder, final MainPageFragment target, Object source) {
    return new MainPageFragmentUnbinder<>(target, finder, source);
  }
}
