/*
 * Lets ButterKnife bind an AuthorCommitSuccessActivity: bind calls createBinder, which returns a
 * new AuthorCommitSuccessBinder built from the target, finder and source.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AuthorCommitSuccessActivity_ViewBinder implements ViewBinder<AuthorCommitSuccessActivity> {
  @Override public Unbinder bind(Finder finder, AuthorCommitSuccessActivity target, Object source) {
    return createBinder(finder, target, source);
  }

  /**
   * Any change to which binder class is used for this activity belongs here.
   */
  public Unbinder createBinder(Finder finder, AuthorCommitSuccessActivity target, Object source) {
    return new AuthorCommitSuccessBinder<AuthorCommitSuccessActivity>(target, finder, source);
  }
}
