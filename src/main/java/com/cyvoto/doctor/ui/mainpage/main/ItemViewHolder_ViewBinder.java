/*
 * ButterKnife binder for ItemViewHolder: bind builds an ItemViewHolderUnbinder from target, finder
 * and source and returns it so the bindings can later be released.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ItemViewHolder_ViewBinder implements ViewBinder<ItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ItemViewHolder target,
      Object source) {
    return new ItemViewHolderUnbinder<>(target, finder, source);
  }
}
