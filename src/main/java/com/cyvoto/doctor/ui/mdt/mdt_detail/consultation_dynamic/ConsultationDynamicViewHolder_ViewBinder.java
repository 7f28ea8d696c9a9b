/*
 * Binds a ConsultationDynamicViewHolder by handing the finder, target and source to
 * createUnbinder, which builds a ConsultationDynamicViewHolderBinder for that holder.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultationDynamicViewHolder_ViewBinder implements ViewBinder<ConsultationDynamicViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ConsultationDynamicViewHolder target, Object source) { return createUnbinder(finder, target, source); }

  public Unbinder createUnbinder(Finder finder, final ConsultationDynamicViewHolder target,
      Object source) { return new ConsultationDynamicViewHolderBinder<>(target, finder, source); }
}
