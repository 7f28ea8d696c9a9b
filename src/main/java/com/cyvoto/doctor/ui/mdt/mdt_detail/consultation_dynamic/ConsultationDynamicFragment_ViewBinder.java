/*
 * Binds a ConsultationDynamicFragment by handing the finder, target and source to createUnbinder,
 * which builds a ConsultationDynamicFragmentBinder for that target.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultationDynamicFragment_ViewBinder implements ViewBinder<ConsultationDynamicFragment> {
  @Override
  public Unbinder bind(Finder finder, ConsultationDynamicFragment target, Object source) { return createUnbinder(finder, target, source); }

  public Unbinder createUnbinder(Finder finder, final ConsultationDynamicFragment target,
      Object source) { return new ConsultationDynamicFragmentBinder<>(target, finder, source); }
}
