/*
 * Binds a HeaderViewHolder by passing it and its source view to HeaderViewHolderUnbinder, which
 * fills the fields and is returned for unbinding.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderViewHolder_ViewBinder implements ViewBinder<HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HeaderViewHolder target, Object source) {
    return new HeaderViewHolderUnbinder<>(target, finder, source);
  }
}
