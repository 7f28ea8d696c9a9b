/*
 * Binds ContactPhoneActivity for ButterKnife: bind passes straight to bindActivity, which returns
 * a new ContactPhoneBinder built from the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactPhoneActivity_ViewBinder implements ViewBinder<ContactPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactPhoneActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ContactPhoneActivity target,
      Object source) {
    return new ContactPhoneBinder<>(target, finder, source);
  }
}
