/*
 * ButterKnife's binding hook for WenzhenViewHolder; it creates a WenzhenViewHolderUnbinder, which
 * does the lookups at once and is returned for later unbinding.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WenzhenViewHolder_ViewBinder implements ViewBinder<WenzhenViewHolder> {
  @Override
  public Unbinder bind(Finder finder, WenzhenViewHolder target, Object source) {
    return new WenzhenViewHolderUnbinder<>(target, finder, source);
  }
}
