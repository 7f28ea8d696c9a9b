/*
 * Gives ButterKnife a binder for NotifyMsgActivity that fills its view fields and returns the
 * object that later clears them.
 */
package com.cyvoto.doctor.ui.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifyMsgActivity_ViewBinder implements ViewBinder<NotifyMsgActivity> {
  @Override
  public Unbinder bind(Finder finder,
      NotifyMsgActivity target, Object source) {
    return new NotifyMsgActivityUnbinder<>(target, finder, source);
  }
}
