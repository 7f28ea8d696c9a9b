/*
 * Butter Knife entry point: bind builds a PatientPersonalInfoBinding, whose constructor does all
 * view lookups and listener wiring, and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.patient.patient_personal_information;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientPersonalInfoActivity_ViewBinder implements ViewBinder<PatientPersonalInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientPersonalInfoActivity target,
      Object source) {
    return new PatientPersonalInfoBinding<>(target, finder, source);
  }
}
