/*
 * Binds a FuvDynamicActivity: each call builds a new FuvDynamicActivityUnbinder, whose constructor
 * does the view lookups, and returns it for later unbinding.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvDynamicActivity_ViewBinder implements ViewBinder<FuvDynamicActivity> {
  @Override
  public Unbinder bind(Finder finder, FuvDynamicActivity target, Object source) {
    return new FuvDynamicActivityUnbinder<>(target, finder, source);
  }
}
