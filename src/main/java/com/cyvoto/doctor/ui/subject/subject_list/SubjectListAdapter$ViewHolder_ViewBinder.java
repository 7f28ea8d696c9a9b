/*
 * ButterKnife's ViewBinder entry for SubjectListAdapter.ViewHolder: bind casts the untyped target,
 * and bindTarget returns a SubjectListViewHolderUnbinder, whose constructor does the view lookups
 * and which can be unbound once.
 */
package com.cyvoto.doctor.ui.subject.subject_list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubjectListAdapter$ViewHolder_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (SubjectListAdapter.ViewHolder) target, source);
  }

  public Unbinder bindTarget(Finder finder, SubjectListAdapter.ViewHolder target, Object source) {
    return new SubjectListViewHolderUnbinder<>(target, finder, source);
  }
}
