/*
 * Binds a BasicPatientDataFragment by handing the finder, target and source to createUnbinder,
 * which builds the BasicPatientDataFragmentUnbinder that does the lookups.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicPatientDataFragment_ViewBinder implements ViewBinder<BasicPatientDataFragment> {
  @Override
  public Unbinder bind(Finder finder, BasicPatientDataFragment target, Object source) { return createUnbinder(finder, target, source); }

  public Unbinder createUnbinder(Finder finder, final BasicPatientDataFragment target,
      Object source) { return new BasicPatientDataFragmentUnbinder<>(target, finder, source); }
}
