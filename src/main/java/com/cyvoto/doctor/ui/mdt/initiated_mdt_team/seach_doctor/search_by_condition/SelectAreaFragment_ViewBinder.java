/*
 * ButterKnife calls this to bind a SelectAreaFragment; the returned unbinder does every view
 * lookup inside its constructor.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAreaFragment_ViewBinder implements ViewBinder<SelectAreaFragment> {
  @Override
  public Unbinder bind(Finder finder, SelectAreaFragment target, Object source) {
    return new SelectAreaFragmentUnbinder<>(target, finder, source);
  }
}
