/*
 * Binds BasicSearchDoctorFragment's views. bind casts the untyped target to the fragment, and
 * bindFragment returns a BasicSearchDoctorUnbinder, whose constructor does the view lookup.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.basic_search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicSearchDoctorFragment_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (BasicSearchDoctorFragment) target, source);
  }

  public Unbinder bindFragment(Finder finder, BasicSearchDoctorFragment target, Object source) {
    return new BasicSearchDoctorUnbinder<>(target, finder, source);
  }
}
