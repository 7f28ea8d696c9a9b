/*
 * Lets ButterKnife.bind in BusinessDynamicViewHolder reach the binding code: bind casts the target
 * to the holder and returns a new BusinessDynamicViewHolder_Unbinder, which does the lookups in
 * its constructor.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BusinessDynamicViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (BusinessDynamicViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      BusinessDynamicViewHolder target, Object source) {
    return new BusinessDynamicViewHolder_Unbinder<>(target, finder, source);
  }
}
