/*
 * Butter Knife view binder for FuvPatientReportActivity: bind hands the lookup of its views to a
 * new FuvPatientReportUnbinder, which it returns.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_report;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvPatientReportActivity_ViewBinder implements ViewBinder<FuvPatientReportActivity> {
  @Override
  public Unbinder bind(Finder finder, FuvPatientReportActivity target, Object source) {
    return new FuvPatientReportUnbinder<>(target, finder, source);
  }

}
