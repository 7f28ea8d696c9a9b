/*
 * ButterKnife view binder for the adapter's MyHolder; bind returns a FuvPatientItemUnbinder built
 * from the holder, the finder and the source object.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvPatientListActivity$MyAdapter$MyHolder_ViewBinder implements ViewBinder<FuvPatientListActivity.MyAdapter.MyHolder> {
  @Override
  public Unbinder bind(Finder finder, FuvPatientListActivity.MyAdapter.MyHolder target, Object source) {
    return new FuvPatientItemUnbinder<>(target, finder, source);
  }
}
