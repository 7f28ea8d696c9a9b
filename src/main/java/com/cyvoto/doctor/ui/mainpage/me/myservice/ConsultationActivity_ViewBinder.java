/*
 * Butter Knife view binder for ConsultationActivity. bind delegates to createBinding, which
 * returns a ConsultationBinder built from the target, finder and source as the Unbinder the caller
 * keeps.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsultationActivity_ViewBinder implements ViewBinder<ConsultationActivity> {
  @Override
  public Unbinder bind(Finder finder, ConsultationActivity target, Object source) {
    Unbinder c = createBinding(finder, target, source);
    return c;
  }

  public Unbinder createBinding(Finder finder,
      final ConsultationActivity target, Object source) {
    return new ConsultationBinder<>(target, finder, source);
  }
}
