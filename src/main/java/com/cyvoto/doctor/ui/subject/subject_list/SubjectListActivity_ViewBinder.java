/*
 * ButterKnife's ViewBinder entry for SubjectListActivity: bind casts the untyped target, and
 * bindTarget builds a SubjectListActivityUnbinder, whose constructor does all the lookups.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubjectListActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (SubjectListActivity) target, source);
  }

  public Unbinder bindTarget(Finder finder, SubjectListActivity target, Object source) {
    return new SubjectListActivityUnbinder<>(target, finder, source);
  }
}
