/*
 * Binder for the dialog's MyHolder rows: bind builds a FuvPlanHolderBinding from the holder and
 * the row view and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetFuvPlanDialogFragment$MyHolder_ViewBinder implements ViewBinder<SetFuvPlanDialogFragment.MyHolder> {
  @Override
  public Unbinder bind(Finder finder, SetFuvPlanDialogFragment.MyHolder target, Object source) {
    return new FuvPlanHolderBinding<>(target, finder, source);
  }
}
