/*
 * Lets ButterKnife bind an AuthorityActivity: bind hands off to createBinder, which returns a new
 * AuthorityBinder made from the target, finder and source.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorityActivity_ViewBinder implements ViewBinder<AuthorityActivity> {
  @Override public Unbinder bind(Finder finder, AuthorityActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  /**
   * Which binder class backs this activity is decided here.
   */
  public Unbinder createBinder(Finder finder, AuthorityActivity target, Object source) {
    return new AuthorityBinder<AuthorityActivity>(target, finder, source);
  }
}
