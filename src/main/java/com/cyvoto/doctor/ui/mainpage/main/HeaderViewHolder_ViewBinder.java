/*
 * ButterKnife binder for HeaderViewHolder: bind builds a HeaderViewHolderUnbinder from target,
 * finder and source and returns it so the caller can later release the bindings.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HeaderViewHolder_ViewBinder implements ViewBinder<HeaderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, HeaderViewHolder target,
      Object source) {
    return new HeaderViewHolderUnbinder<>(target, finder, source);
  }
}
