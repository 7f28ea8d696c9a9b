/*
 * ButterKnife's binder for CommEditActivity: bind hands off to createUnbinder, whose unbinder
 * constructor performs the view lookups.
 */
package com.cyvoto.doctor.ui.common.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommEditActivity_ViewBinder implements ViewBinder<CommEditActivity> {
  @Override
  public Unbinder bind(Finder finder, CommEditActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * The returned object both holds the bindings and is what the caller later calls unbind on.
   */
  public Unbinder createUnbinder(Finder finder, CommEditActivity target, Object source) {
    return new CommEditActivityUnbinder<>(target, finder, source);
  }
}
