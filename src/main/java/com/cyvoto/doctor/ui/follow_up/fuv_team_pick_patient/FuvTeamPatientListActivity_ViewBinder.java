/*
 * Butter Knife binder for FuvTeamPatientListActivity: bind passes the activity to a new
 * FuvTeamPatientListActivityBinding and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_team_pick_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvTeamPatientListActivity_ViewBinder implements ViewBinder<FuvTeamPatientListActivity> {
  @Override
  public Unbinder bind(Finder finder, FuvTeamPatientListActivity target, Object source) {
    return new FuvTeamPatientListActivityBinding<>(target, finder, source);
  }

}
