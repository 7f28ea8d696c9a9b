/*
 * Binding entry point. It casts the target to ContactListActivity, which throws for any other
 * type, and returns a new ContactListBinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.friend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactListActivity_ViewBinder implements ViewBinder {

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindTarget(finder, (ContactListActivity) target, source);
  }

  public Unbinder bindTarget(Finder finder, ContactListActivity target,
      Object source) {
    return new ContactListBinder<>(target, finder, source);
  }
}
