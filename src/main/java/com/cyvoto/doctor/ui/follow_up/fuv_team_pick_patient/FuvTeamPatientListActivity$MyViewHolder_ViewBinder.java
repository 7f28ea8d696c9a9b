/*
 * Butter Knife binder for the team list's MyViewHolder: bind passes the holder to a new
 * PatientViewHolderBinding and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvTeamPatientListActivity$MyViewHolder_ViewBinder implements ViewBinder<FuvTeamPatientListActivity.MyViewHolder> {
  @Override
  public Unbinder bind(Finder finder, FuvTeamPatientListActivity.MyViewHolder target, Object source) {
    return new PatientViewHolderBinding<>(target, finder, source);
  }

}
