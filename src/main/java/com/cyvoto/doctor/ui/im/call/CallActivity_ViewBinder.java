/*
 * Gives Butter Knife a binder for CallActivity that returns a new CallActivityBinding built from
 * the target, finder and source.
 */
package com.cyvoto.doctor.ui.im.call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallActivity_ViewBinder implements ViewBinder<CallActivity> {
  @Override
  public Unbinder bind(Finder finder, CallActivity target, Object source) {
    return new CallActivityBinding<>(target, finder, source);
  }
}
