/*
 * ButterKnife entry point for SystemMouldLibListFragment. bind delegates to createUnbinder, whose
 * unbinder looks up the RecyclerView at once and releases it later.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemMouldLibListFragment_ViewBinder implements ViewBinder<SystemMouldLibListFragment> {
  @Override
  public Unbinder bind(Finder finder, SystemMouldLibListFragment target,
      Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      SystemMouldLibListFragment target, Object source) {
    return new SystemMouldLibListFragmentUnbinder<>(target, finder, source);
  }
}
