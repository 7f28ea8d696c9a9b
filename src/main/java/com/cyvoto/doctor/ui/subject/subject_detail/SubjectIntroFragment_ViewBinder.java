/*
 * Passes the fragment and source view to SubjectIntroFragmentUnbinder and returns it, so the
 * caller can undo the binding later through Unbinder.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubjectIntroFragment_ViewBinder implements ViewBinder<SubjectIntroFragment> {
  @Override public Unbinder bind(Finder finder, SubjectIntroFragment target, Object source) {
    return new SubjectIntroFragmentUnbinder<SubjectIntroFragment>(target, finder, source);
  }
}
