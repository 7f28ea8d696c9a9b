/*
 * ButterKnife entry point for MySupplementActivity. bind() delegates to createBinding(), which
 * returns a new MySupplementBinder as the Unbinder the caller later uses to release the views.
 */
package com.cyvoto.doctor.ui.mainpage.me.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySupplementActivity_ViewBinder implements ViewBinder<MySupplementActivity> {
  @Override
  public Unbinder bind(Finder finder, MySupplementActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, MySupplementActivity target, Object source) {
    return new MySupplementBinder<MySupplementActivity>(target, finder, source);
  }
}
