/*
 * Binds an InquiryDetailActivity by creating its unbinder, whose constructor fills the view
 * fields, and returns it so the bindings can be cleared later.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryDetailActivity_ViewBinder implements ViewBinder<InquiryDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryDetailActivity target, Object source) {
    return new InquiryDetailActivityUnbinder<>(target, finder, source);
  }
}
