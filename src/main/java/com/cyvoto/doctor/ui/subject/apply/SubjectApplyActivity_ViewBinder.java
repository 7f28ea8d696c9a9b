/*
 * Butter Knife calls bind to attach SubjectApplyActivity's views; it creates a
 * SubjectApplyActivityUnbinder, which does the lookups and is returned for later unbinding.
 */
package com.cyvoto.doctor.ui.subject.apply;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubjectApplyActivity_ViewBinder implements ViewBinder<com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity> {
  @Override
  public Unbinder bind(Finder finder, com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivity target, Object source) {
    return new com.cyvoto.doctor.ui.subject.apply.SubjectApplyActivityUnbinder<>(target, finder, source);
  }
}
