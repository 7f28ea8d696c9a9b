/*
 * The ViewBinder that ButterKnife calls for SelectDiseaseActivity. bind delegates to bindActivity,
 * which returns a new SelectDiseaseActivityBinder. That binder performs the view lookups and is
 * later used as the Unbinder.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDiseaseActivity_ViewBinder implements ViewBinder<SelectDiseaseActivity> {
  @Override
  public Unbinder bind(Finder finder, SelectDiseaseActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, SelectDiseaseActivity target, Object source) {
    return new SelectDiseaseActivityBinder<>(target, finder, source);
  }
}
