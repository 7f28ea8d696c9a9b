/*
 * Glue between ButterKnife and InquiryProposeActivity: bind hands off to createBinding, which
 * returns an InquiryProposeBinding that performs the view lookups when it is constructed.
 */
package com.cyvoto.doctor.ui.inquiry.propose;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InquiryProposeActivity_ViewBinder implements ViewBinder<InquiryProposeActivity> {
  @Override
  public Unbinder bind(Finder finder, InquiryProposeActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  /**
   * The returned Unbinder must be kept so its unbind can later clear the activity's view fields.
   */
  public Unbinder createBinding(Finder finder, InquiryProposeActivity target,
      Object source) {
    return new InquiryProposeBinding<>(target, finder, source);
  }
}
