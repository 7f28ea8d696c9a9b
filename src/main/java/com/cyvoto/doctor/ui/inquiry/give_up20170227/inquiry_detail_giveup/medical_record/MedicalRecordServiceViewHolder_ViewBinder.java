/*
 * Binds a MedicalRecordServiceViewHolder by building MedicalRecordServiceViewHolder_ViewBinding
 * over it and its source view, and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedicalRecordServiceViewHolder_ViewBinder implements ViewBinder<MedicalRecordServiceViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MedicalRecordServiceViewHolder target, Object source) {
    return new MedicalRecordServiceViewHolder_ViewBinding<>(target, finder, source);
  }
}
