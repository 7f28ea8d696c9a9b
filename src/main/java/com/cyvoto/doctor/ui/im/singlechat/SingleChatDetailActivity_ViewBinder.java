/*
 * Binds SingleChatDetailActivity for ButterKnife by creating a SingleChatDetailUnbinder, which
 * looks up the views and attaches the click handlers when it is constructed.
 */
package com.cyvoto.doctor.ui.im.singlechat;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SingleChatDetailActivity_ViewBinder implements ViewBinder<SingleChatDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, SingleChatDetailActivity target, Object source) {
    return new SingleChatDetailUnbinder<>(target, finder, source);
  }
}
