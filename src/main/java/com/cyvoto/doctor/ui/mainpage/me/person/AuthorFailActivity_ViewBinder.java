package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point for AuthorFailActivity; it hands the bindings to AuthorFailBinder.
 */
public final class AuthorFailActivity_ViewBinder implements ViewBinder<AuthorFailActivity> {
  @Override public Unbinder bind(Finder finder, AuthorFailActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, AuthorFailActivity target, Object source) {
    return new AuthorFailBinder<AuthorFailActivity>(target, finder, source);
  }
}
