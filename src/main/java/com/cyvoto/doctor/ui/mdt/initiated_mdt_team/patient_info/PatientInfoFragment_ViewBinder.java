/*
 * Binding entry point for PatientInfoFragment: bind delegates to createUnbinder, which does the
 * view lookups by constructing a PatientInfoFragment_Unbinder and returns it for a later unbind.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.patient_info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientInfoFragment_ViewBinder implements ViewBinder<PatientInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, PatientInfoFragment target, Object source) {
    return createUnbinder(finder, target, source);
  }
  
  public Unbinder createUnbinder(Finder finder, PatientInfoFragment target, Object source) {
    return new PatientInfoFragment_Unbinder<>(target, finder, source);
  }
}
