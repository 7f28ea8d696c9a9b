/*
 * Butter Knife view binder for PatientLabelActivity: bind forwards to createBinding, which wraps
 * the target, finder and source in a new PatientLabelActivityUnbinder and returns it.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientLabelActivity_ViewBinder implements ViewBinder<PatientLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientLabelActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final PatientLabelActivity target, Object source) {
    return new PatientLabelActivityUnbinder<>(target, finder, source);
  }
}
