/*
 * Binds a PatientSearchActivity by returning a new PatientSearchBinding built from the target, the
 * Finder and the source.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("ALL")
public final class PatientSearchActivity_ViewBinder implements ViewBinder<PatientSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, PatientSearchActivity target, Object source) {
    return new PatientSearchBinding(target, finder, source);
  }
}
