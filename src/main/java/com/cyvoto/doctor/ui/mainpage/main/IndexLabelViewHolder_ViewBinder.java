/*
 * ButterKnife binder for IndexLabelViewHolder: bind builds an IndexLabelViewHolderUnbinder from
 * target, finder and source and returns it so the bindings can later be released.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexLabelViewHolder_ViewBinder implements ViewBinder<IndexLabelViewHolder> {
  @Override
  public Unbinder bind(Finder finder, IndexLabelViewHolder target,
      Object source) {
    return new IndexLabelViewHolderUnbinder<>(target, finder, source);
  }
}
