/*
 * Connects ButterKnife to MolecularReportActivity. bind delegates to bindActivity, which returns a
 * MolecularReportActivityUnbinder that has already looked up the activity's views and set the
 * click listener.
 */
package com.cyvoto.doctor.ui.molecular.report;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MolecularReportActivity_ViewBinder implements ViewBinder<MolecularReportActivity> {
  @Override
  public Unbinder bind(Finder finder, MolecularReportActivity target, Object source) {
    return bindActivity(finder,target,source);
  }

  public Unbinder bindActivity(Finder finder, MolecularReportActivity target, Object source) {
    return new MolecularReportActivityUnbinder<>(target, finder, source);
  }
}
