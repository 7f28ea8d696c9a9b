/*
 * ButterKnife view binder for FuvPatientListActivity; bind returns a FuvPatientListUnbinder built
 * from the activity, the finder and the source object.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvPatientListActivity_ViewBinder implements ViewBinder<FuvPatientListActivity> {
  @Override
  public Unbinder bind(Finder finder, FuvPatientListActivity target, Object source) {
    return new FuvPatientListUnbinder<>(target, finder, source);
  }
}
