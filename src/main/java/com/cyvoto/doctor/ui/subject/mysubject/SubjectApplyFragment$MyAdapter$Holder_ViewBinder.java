/*
 * Binder for the nested SubjectApplyFragment.MyAdapter.Holder row; the file name is the holder's
 * binary name with _ViewBinder appended, and each bind returns a fresh SubjectApplyHolderUnbinder.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the Unbinder that assigns the view fields of a SubjectApplyFragment row.
 */
public final class SubjectApplyFragment$MyAdapter$Holder_ViewBinder implements ViewBinder<SubjectApplyFragment.MyAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, SubjectApplyFragment.MyAdapter.Holder target, Object source) {
    return new SubjectApplyHolderUnbinder<>(target, finder, source);
  }
}
