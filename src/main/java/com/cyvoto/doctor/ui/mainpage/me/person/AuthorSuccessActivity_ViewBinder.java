package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point for AuthorSuccessActivity; it hands the bindings to AuthorSuccessBinder.
 */
public final class AuthorSuccessActivity_ViewBinder implements ViewBinder<AuthorSuccessActivity> {
  @Override public Unbinder bind(Finder finder, AuthorSuccessActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  public Unbinder createBinder(Finder finder, AuthorSuccessActivity target, Object source) {
    return new AuthorSuccessBinder<AuthorSuccessActivity>(target, finder, source);
  }
}
