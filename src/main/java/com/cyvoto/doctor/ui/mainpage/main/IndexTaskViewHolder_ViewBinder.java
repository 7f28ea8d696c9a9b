/*
 * ButterKnife binder for IndexTaskViewHolder: bind builds an IndexTaskViewHolderUnbinder from
 * target, finder and source and returns it so the bindings can later be released.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexTaskViewHolder_ViewBinder implements ViewBinder<IndexTaskViewHolder> {
  @Override
  public Unbinder bind(Finder finder, IndexTaskViewHolder target,
      Object source) {
    return new IndexTaskViewHolderUnbinder<>(target, finder, source);
  }
}
