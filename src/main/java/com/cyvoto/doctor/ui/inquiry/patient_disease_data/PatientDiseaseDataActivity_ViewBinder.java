/*
 * Connects ButterKnife's ViewBinder contract to PatientDiseaseDataUnbinder, which looks up the
 * activity's views as it is constructed.
 */
package com.cyvoto.doctor.ui.inquiry.patient_disease_data;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientDiseaseDataActivity_ViewBinder
    implements ViewBinder {
  @Override public Unbinder bind(Finder finder,
                                 Object target, Object source) {
    // The cast throws ClassCastException if target is not a PatientDiseaseDataActivity.
    return createUnbinder(finder, (PatientDiseaseDataActivity) target, source);
  }

  public Unbinder createUnbinder(Finder finder,
                                 PatientDiseaseDataActivity target, Object source) {
    return new PatientDiseaseDataUnbinder<>(target, finder, source);
  }
}
