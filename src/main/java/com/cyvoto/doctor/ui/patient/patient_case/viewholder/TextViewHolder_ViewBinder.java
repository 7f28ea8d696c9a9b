/*
 * ButterKnife's binding hook for TextViewHolder; it returns a PatientCaseView, whose unbind later
 * clears the same fields.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TextViewHolder_ViewBinder implements ViewBinder<TextViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TextViewHolder target, Object source) {
    return new PatientCaseView<>(target, finder, source);
  }
}
