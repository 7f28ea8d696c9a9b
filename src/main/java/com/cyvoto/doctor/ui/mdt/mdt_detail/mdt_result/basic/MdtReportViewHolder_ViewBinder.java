/*
 * ButterKnife's entry point for MdtReportViewHolder: bind casts the target object to that holder
 * and returns the MdtReportUnbinder it builds from the same finder and source.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.mdt_result.basic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MdtReportViewHolder_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return createUnbinder(finder, (MdtReportViewHolder) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
      MdtReportViewHolder target, Object source) {
    return new MdtReportUnbinder<>(target, finder, source);
  }
}
