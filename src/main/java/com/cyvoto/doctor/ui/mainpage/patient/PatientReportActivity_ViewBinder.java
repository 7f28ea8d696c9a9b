/*
 * Binds a PatientReportActivity by returning a new PatientReportBinding built from the target, the
 * Finder and the source.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class PatientReportActivity_ViewBinder implements ViewBinder<PatientReportActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientReportActivity target, Object source) {
    return new PatientReportBinding(target, finder, source);
  }
}
