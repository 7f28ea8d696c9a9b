/*
 * Binds a PatientEdusAdapter view holder's text views through ButterKnife by handing the target to
 * its unbinder, whose constructor does the view lookups.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientEdusAdapter$ViewHolder_ViewBinder implements ViewBinder<PatientEdusAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PatientEdusAdapter.ViewHolder target,
      Object source) {
    return new PatientEdusAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
