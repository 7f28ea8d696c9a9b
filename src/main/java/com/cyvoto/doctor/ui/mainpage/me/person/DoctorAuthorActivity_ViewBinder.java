/*
 * Hands each ButterKnife bind request for DoctorAuthorActivity to a new DoctorAuthorBinder built
 * from the activity, finder and source.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DoctorAuthorActivity_ViewBinder implements ViewBinder<DoctorAuthorActivity> {
  @Override
  public Unbinder bind(Finder finder, DoctorAuthorActivity target, Object source) {
    return new DoctorAuthorBinder<>(target, finder, source);
  }
}
