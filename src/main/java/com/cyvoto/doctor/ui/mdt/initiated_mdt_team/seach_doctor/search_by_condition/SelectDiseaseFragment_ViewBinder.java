/*
 * ButterKnife calls this to bind a SelectDiseaseFragment; it returns a
 * SelectDiseaseFragmentUnbinder that holds the fragment's view bindings.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectDiseaseFragment_ViewBinder implements ViewBinder<SelectDiseaseFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectDiseaseFragment target, Object source) {
    return new SelectDiseaseFragmentUnbinder<>(target, finder, source);
  }
}
