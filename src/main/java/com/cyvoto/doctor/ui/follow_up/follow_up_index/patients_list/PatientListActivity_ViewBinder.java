/*
 * Both bind and bindActivity return a new PatientListActivityUnbinder. Its constructor has already
 * looked up the activity's views, so the returned object only needs unbind later.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PatientListActivity_ViewBinder implements ViewBinder<PatientListActivity> {
  @Override public Unbinder bind(Finder finder, PatientListActivity target, Object source) {
    return new PatientListActivityUnbinder<>(target, finder, source);
  }

  public Unbinder bindActivity(Finder finder, PatientListActivity target, Object source) {
    return new PatientListActivityUnbinder<>(target, finder, source);
  }
}
