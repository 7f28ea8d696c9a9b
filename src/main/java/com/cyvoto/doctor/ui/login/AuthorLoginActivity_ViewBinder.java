/*
 * Glue between ButterKnife and AuthorLoginActivity: bind hands off to createBinding, which builds
 * an AuthorLoginActivityUnbinder that performs the view binding.
 */
package com.cyvoto.doctor.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorLoginActivity_ViewBinder implements ViewBinder<AuthorLoginActivity> {
  @Override
  public Unbinder bind(Finder finder, AuthorLoginActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, AuthorLoginActivity target, Object source) {
    return new AuthorLoginActivityUnbinder<>(target, finder, source);
  }
}
