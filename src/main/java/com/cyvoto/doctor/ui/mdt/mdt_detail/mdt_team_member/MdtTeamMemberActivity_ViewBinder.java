/*
 * Binds an MdtTeamMemberActivity by building its unbinder, whose constructor does the view
 * lookups. The returned object releases them.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_team_member;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtTeamMemberActivity_ViewBinder implements ViewBinder<MdtTeamMemberActivity> {
  @Override
  public Unbinder bind(Finder finder, MdtTeamMemberActivity target,
      Object source) {
    return new MdtTeamMemberActivityUnbinder<>(target, finder, source);
  }
}
