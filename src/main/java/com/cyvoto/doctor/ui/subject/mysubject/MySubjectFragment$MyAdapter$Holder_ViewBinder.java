/*
 * Binder for the nested MyAdapter.Holder row; the file name is the holder's binary name with
 * _ViewBinder appended, and each bind returns a fresh MyAdapterHolderUnbinder.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the Unbinder that assigns the four text views of a MySubjectFragment row.
 */
public final class MySubjectFragment$MyAdapter$Holder_ViewBinder implements ViewBinder<MySubjectFragment.MyAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, MySubjectFragment.MyAdapter.Holder target, Object source) {
    return new MyAdapterHolderUnbinder<>(target, finder, source);
  }
}
