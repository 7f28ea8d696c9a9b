/*
 * ButterKnife's entry point for MdtPatientInfoViewHolder: bind casts the target object to that
 * holder and returns the MdtPatientInfoUnbinder it builds from the same finder and source.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtPatientInfoViewHolder_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MdtPatientInfoViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      MdtPatientInfoViewHolder target, Object source) {
    return new MdtPatientInfoUnbinder<>(target, finder, source);
  }
}
