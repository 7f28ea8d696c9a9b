/*
 * Binds a PatientPickActivity by creating a PatientPickActivityUnbinder over the given Finder and
 * source, which also serves as its unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class PatientPickActivity_ViewBinder implements ViewBinder<PatientPickActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientPickActivity target, Object source) {
    return new PatientPickActivityUnbinder(target, finder, source);
  }
}
