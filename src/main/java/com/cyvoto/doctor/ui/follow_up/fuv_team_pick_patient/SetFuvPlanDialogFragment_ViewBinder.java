/*
 * Binder for the dialog fragment itself: bind builds a SetFuvPlanDialogFragmentBinding from the
 * fragment and its view source and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetFuvPlanDialogFragment_ViewBinder implements ViewBinder<SetFuvPlanDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, SetFuvPlanDialogFragment target, Object source) {
    return new SetFuvPlanDialogFragmentBinding<>(target, finder, source);
  }
}
