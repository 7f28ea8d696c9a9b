/*
 * Binds this activity's views by building a BindPatientWithPlanUnbinder, whose constructor does
 * the lookups. The returned Unbinder is what later clears them.
 */
package com.cyvoto.doctor.ui.follow_up.bind_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class BindPatientWithPlanActivity_ViewBinder implements ViewBinder<BindPatientWithPlanActivity> {
  /**
   * Delegates directly, so binding and building the unbinder are the same step.
   */
  @Override public Unbinder bind(Finder finder,
      BindPatientWithPlanActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(
      Finder finder, BindPatientWithPlanActivity target, Object source) {
    return new BindPatientWithPlanUnbinder<>(target, finder, source);
  }
}
