/*
 * ButterKnife entry point for PatientEdusFragment; binding just constructs the fragment unbinder,
 * which looks up mRecyclerView.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_detail.data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientEdusFragment_ViewBinder implements ViewBinder<PatientEdusFragment> {
  @Override
  public Unbinder bind(Finder finder, PatientEdusFragment target, Object source) {
    return new PatientEdusFragmentUnbinder<>(target, finder, source);
  }
}
