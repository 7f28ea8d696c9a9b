/*
 * Entry point Butter Knife uses for AddDiagnoRecordActivity: bind casts the target to that
 * activity and returns a new AddDiagnoRecordActivityUnbinder, which does the lookups and click
 * wiring.
 */
package com.cyvoto.doctor.ui.patient.add_hospital_consult;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddDiagnoRecordActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, final Object target, Object source) {
    return bindActivity(finder, (AddDiagnoRecordActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, final AddDiagnoRecordActivity target, Object source) {
    return new AddDiagnoRecordActivityUnbinder<>(target, finder, source);
  }
}
