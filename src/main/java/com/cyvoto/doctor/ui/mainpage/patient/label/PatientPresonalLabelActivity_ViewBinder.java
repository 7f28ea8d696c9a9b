/*
 * Bind entry point for PatientPresonalLabelActivity: each call creates an unbinder that binds the
 * views at once and is returned for later release.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientPresonalLabelActivity_ViewBinder implements ViewBinder<PatientPresonalLabelActivity> {
  @Override public Unbinder bind(Finder finder, PatientPresonalLabelActivity target, Object source) {
    return new PatientPresonalLabelActivityUnbinder<>(target, finder, source);
  }
}
