/*
 * ButterKnife entry point for AddAdviceByExpertFragment: each bind call returns a new
 * AddAdviceByExpertBinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.add_commom_advice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddAdviceByExpertFragment_ViewBinder implements ViewBinder<AddAdviceByExpertFragment> {
  @Override
  public Unbinder bind(Finder finder, AddAdviceByExpertFragment target, Object source) {
    return new AddAdviceByExpertBinder<>(target, finder, source);
  }
}
