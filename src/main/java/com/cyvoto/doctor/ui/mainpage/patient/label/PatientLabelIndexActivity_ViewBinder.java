/*
 * Butter Knife view binder for PatientLabelIndexActivity: bind forwards to createBinding, which
 * wraps the target, finder and source in a new PatientLabelIndexActivityUnbinder and returns it.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientLabelIndexActivity_ViewBinder implements ViewBinder<PatientLabelIndexActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientLabelIndexActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final PatientLabelIndexActivity target, Object source) {
    return new PatientLabelIndexActivityUnbinder<>(target, finder, source);
  }
}
