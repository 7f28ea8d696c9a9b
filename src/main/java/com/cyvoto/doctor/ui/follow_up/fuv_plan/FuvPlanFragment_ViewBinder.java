/*
 * Implements ButterKnife's ViewBinder for FuvPlanFragment: bind forwards to bindFragment, which
 * returns a new FuvPlanFragmentUnbinder built from the same finder, target and source.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvPlanFragment_ViewBinder implements ViewBinder<FuvPlanFragment> {

  @Override
  public Unbinder bind(Finder finder, final FuvPlanFragment target,
      Object source) {
    return bindFragment(finder, target, source);
  }

  public Unbinder bindFragment(Finder finder,
      FuvPlanFragment target, Object source) {
    return new FuvPlanFragmentUnbinder<>(target, finder, source);
  }
}
