/*
 * Binder for MySubjectFragment that passes target, finder and source to a new
 * MySubjectFragmentUnbinder on every bind call.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the list and refresh layout of MySubjectFragment.
 */
public final class MySubjectFragment_ViewBinder implements ViewBinder<MySubjectFragment> {
  @Override public Unbinder bind(Finder finder, MySubjectFragment target, Object source) {
    return new MySubjectFragmentUnbinder<MySubjectFragment>(target, finder, source);
  }
}
