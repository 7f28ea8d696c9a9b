/*
 * ButterKnife's binding hook for ZhenliaojiluViewHolder; it returns a
 * ZhenliaojiluViewHolderUnbinder, whose constructor performs every lookup and whose unbind clears
 * them.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZhenliaojiluViewHolder_ViewBinder implements ViewBinder<ZhenliaojiluViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZhenliaojiluViewHolder target, Object source) {
    return new ZhenliaojiluViewHolderUnbinder<>(target, finder, source);
  }
}
