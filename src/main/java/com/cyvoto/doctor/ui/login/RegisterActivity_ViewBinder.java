/*
 * Butter Knife's entry point for RegisterActivity: each bind call builds a new unbinder, which
 * does the lookups at once.
 */
package com.cyvoto.doctor.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterActivity_ViewBinder implements ViewBinder<RegisterActivity> {
  @Override public Unbinder bind(Finder finder, RegisterActivity target, Object source) {
    return new RegisterActivityUnbinder<>(target, finder, source);
  }
}
