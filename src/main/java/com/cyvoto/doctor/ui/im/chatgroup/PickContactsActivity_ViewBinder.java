/*
 * ButterKnife's entry point for PickContactsActivity. bind forwards to bindActivity, which returns
 * a PickContactsActivityUnbinder that does every view lookup in its constructor and must be kept
 * for unbinding.
 */
package com.cyvoto.doctor.ui.im.chatgroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickContactsActivity_ViewBinder implements ViewBinder<PickContactsActivity> {
  @Override
  public Unbinder bind(Finder finder, PickContactsActivity target, Object source) {
    return bindActivity(finder, target, source);
  }

  public Unbinder bindActivity(Finder finder, final PickContactsActivity target, Object source) {
    return new PickContactsActivityUnbinder<>(target, finder, source);
  }
}
