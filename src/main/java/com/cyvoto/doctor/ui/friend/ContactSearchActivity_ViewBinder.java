/*
 * Binds ContactSearchActivity for ButterKnife: bind delegates to bindActivity, which returns a new
 * ContactSearchBinder made from the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactSearchActivity_ViewBinder implements ViewBinder<ContactSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactSearchActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, ContactSearchActivity target,
      Object source) {
    return new ContactSearchBinder<>(target, finder, source);
  }
}
