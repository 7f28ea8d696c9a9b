/*
 * Binds a MedicalRecordFragment's view fields by creating MedicalRecordFragment_ViewBinding over
 * it and the source, and returns it as the Unbinder.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MedicalRecordFragment_ViewBinder implements ViewBinder<MedicalRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, MedicalRecordFragment target, Object source) {
    return new MedicalRecordFragment_ViewBinding<>(target, finder, source);
  }
}
