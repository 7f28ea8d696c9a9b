/*
 * Returns the unbinder for the detail activity. Creating it does every view lookup and the click
 * hookup at once.
 */
package com.cyvoto.doctor.ui.subject.subject_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubjectDetailActivity_ViewBinder implements ViewBinder<SubjectDetailActivity> {
  @Override public Unbinder bind(Finder finder, SubjectDetailActivity target, Object source) {
    return new SubjectDetailActivityUnbinder<SubjectDetailActivity>(target, finder, source);
  }
}
