/*
 * ButterKnife calls this to bind a SelectHosFragment; it returns a SelectHosFragmentUnbinder that
 * holds the fragment's view bindings.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectHosFragment_ViewBinder implements ViewBinder<SelectHosFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectHosFragment target, Object source) {
    return new SelectHosFragmentUnbinder<>(target, finder, source);
  }
}
