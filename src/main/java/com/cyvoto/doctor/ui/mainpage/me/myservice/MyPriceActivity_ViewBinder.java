/*
 * Butter Knife view binder for MyPriceActivity. bind delegates to createBinding, which returns a
 * MyPriceBinder for the target, finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.mainpage.me.myservice;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyPriceActivity_ViewBinder implements ViewBinder<MyPriceActivity> {
  @Override
  public Unbinder bind(Finder finder, MyPriceActivity target, Object source) {
    Unbinder c = createBinding(finder, target, source);
    return c;
  }

  public Unbinder createBinding(Finder finder, final MyPriceActivity target,
      Object source) {
    return new MyPriceBinder<>(target, finder, source);
  }
}
