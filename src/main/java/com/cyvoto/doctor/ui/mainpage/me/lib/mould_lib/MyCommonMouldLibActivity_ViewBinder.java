/*
 * Lets ButterKnife bind MyCommonMouldLibActivity. bind forwards to bindActivity, which wraps the
 * activity, finder and source in a MyCommonMouldLibActivityBinding and returns that as the
 * Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCommonMouldLibActivity_ViewBinder implements ViewBinder<MyCommonMouldLibActivity> {
  @Override
  public Unbinder bind(Finder finder, MyCommonMouldLibActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, MyCommonMouldLibActivity activity, Object source) {
    return new MyCommonMouldLibActivityBinding<>(activity, finder, source);
  }
}
