/*
 * Casts the bind source to FuvWorkOrderActivity and returns a FuvWorkOrderActivityUnbinder, whose
 * constructor does every view lookup against the third argument and later clears them.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvWorkOrderActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object source, Object unbinder) {
    return createUnbinder(finder, (FuvWorkOrderActivity) source, unbinder);
  }

  public Unbinder createUnbinder(Finder finder, FuvWorkOrderActivity target, Object unbinder) {
    return new FuvWorkOrderActivityUnbinder<FuvWorkOrderActivity>(target, finder,unbinder);
  }
}
