/*
 * Gives ButterKnife the binder for MySubjectActivity by handing target, finder and source to a new
 * MySubjectActivityUnbinder on every bind call.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds MySubjectActivity's views and its apply click through MySubjectActivityUnbinder.
 */
public final class MySubjectActivity_ViewBinder implements ViewBinder<MySubjectActivity> {
  @Override public Unbinder bind(Finder finder, MySubjectActivity target, Object source) {
    return new MySubjectActivityUnbinder<MySubjectActivity>(target, finder, source);
  }
}
