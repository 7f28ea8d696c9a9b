/*
 * Connects a PatientShareDialog to its views for ButterKnife by passing the target, finder and
 * source to a new PatientShareDialog_Unbinder, which bind returns.
 */
package com.cyvoto.doctor.widget;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PatientShareDialog_ViewBinder implements ViewBinder<PatientShareDialog> {
  @Override
  public Unbinder bind(Finder finder, PatientShareDialog target, Object source) {
    return new PatientShareDialog_Unbinder<>(target, finder, source);
  }
}
