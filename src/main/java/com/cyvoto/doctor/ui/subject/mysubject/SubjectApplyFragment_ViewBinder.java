/*
 * Binding entry point for the apply-list fragment. It returns an unbinder whose constructor does
 * all the view lookups, and the same object undoes them later.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubjectApplyFragment_ViewBinder implements ViewBinder<SubjectApplyFragment> {
  @Override public Unbinder bind(Finder finder, SubjectApplyFragment target, Object source) {
    return new SubjectApplyFragmentUnbinder<SubjectApplyFragment>(target, finder, source);
  }
}
