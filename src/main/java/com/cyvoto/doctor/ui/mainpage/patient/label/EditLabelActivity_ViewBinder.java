/*
 * Butter Knife view binder for EditLabelActivity: bind forwards to createBinding, which wraps the
 * target, finder and source in a new EditLabelActivityUnbinder and returns it.
 */
package com.cyvoto.doctor.ui.mainpage.patient.label;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditLabelActivity_ViewBinder implements ViewBinder<EditLabelActivity> {
  @Override
  public Unbinder bind(Finder finder, EditLabelActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final EditLabelActivity target, Object source) {
    return new EditLabelActivityUnbinder<>(target, finder, source);
  }
}
