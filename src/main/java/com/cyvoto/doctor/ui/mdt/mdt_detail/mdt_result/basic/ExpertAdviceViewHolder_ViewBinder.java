/*
 * ButterKnife's entry point for ExpertAdviceViewHolder: bind casts the target object to that
 * holder and returns the ExpertAdviceUnbinder it builds from the same finder and source.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExpertAdviceViewHolder_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (ExpertAdviceViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      ExpertAdviceViewHolder target, Object source) {
    return new ExpertAdviceUnbinder<>(target, finder, source);
  }
}
