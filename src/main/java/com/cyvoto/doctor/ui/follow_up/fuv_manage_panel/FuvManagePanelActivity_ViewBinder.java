/*
 * ButterKnife entry point for the panel activity: bind casts the target and createUnbinder builds
 * the unbinder, whose constructor does the actual view lookups.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage_panel;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvManagePanelActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (FuvManagePanelActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder, FuvManagePanelActivity target,
      Object source) {
    return new FuvManagePanelActivityUnbinder<>(target, finder, source);
  }
}
