/*
 * Connects the activity's annotated views and click handlers by passing the target, finder and
 * source to CallPickMemberActivityBinding, which acts as the Unbinder.
 */
package com.cyvoto.doctor.ui.im.call;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CallPickMemberActivity_ViewBinder implements ViewBinder<CallPickMemberActivity> {
  @Override
  public Unbinder bind(Finder finder, final CallPickMemberActivity target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(Finder finder, final CallPickMemberActivity target,
      Object source) {
    return new CallPickMemberActivityBinding<>(target, finder, source);
  }
}
