/*
 * Binds SearchDoctorByConditionFragment's views. bind casts the untyped target to that fragment,
 * and bindFragment returns a SearchDoctorByConditionFragmentUnbinder built from the target, finder
 * and source.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchDoctorByConditionFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (SearchDoctorByConditionFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, SearchDoctorByConditionFragment target,
      Object source) {
    return new SearchDoctorByConditionFragmentUnbinder<>(target, finder, source);
  }
}
