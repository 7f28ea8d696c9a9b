/*
 * Entry point Butter Knife calls to bind a BusinessDynamicFragment: it casts the target and
 * returns a BusinessDynamicFragment_Unbinder, whose constructor does the lookups.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BusinessDynamicFragment_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (BusinessDynamicFragment) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      BusinessDynamicFragment target, Object source) {
    return new BusinessDynamicFragment_Unbinder<>(target, finder, source);
  }
}
