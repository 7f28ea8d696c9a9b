/*
 * Binds an InitMdtByDocFragment by creating an InitMdtByDocFragment_Unbinder from the finder,
 * target and source, and returns it so the binding can be undone.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.initiated_by_doctor;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InitMdtByDocFragment_ViewBinder implements ViewBinder<InitMdtByDocFragment> {
  @Override
  public Unbinder bind(Finder finder, InitMdtByDocFragment target, Object source) {
    return new InitMdtByDocFragment_Unbinder(target, finder, source);
  }
}
