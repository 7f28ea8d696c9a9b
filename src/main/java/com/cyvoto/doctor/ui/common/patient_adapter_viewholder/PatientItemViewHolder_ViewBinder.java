/*
 * ButterKnife's binder for PatientItemViewHolder: bind hands off to createUnbinder, whose unbinder
 * constructor looks up the four row views.
 */
package com.cyvoto.doctor.ui.common.patient_adapter_viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientItemViewHolder_ViewBinder implements ViewBinder<PatientItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PatientItemViewHolder target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /**
   * The returned unbinder keeps the holder as target until unbind clears its fields.
   */
  public Unbinder createUnbinder(Finder finder, PatientItemViewHolder target, Object source) {
    return new PatientItemViewHolderUnbinder<>(target, finder, source);
  }
}
