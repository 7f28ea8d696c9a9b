/*
 * Lets ButterKnife bind a progress-list item holder by passing the holder, the finder and the
 * source view to WordProgressItemBinder and returning its Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvWorkOrderActivity$WordProgressAdapter$WordProgressViewHolder_ViewBinder implements ViewBinder<FuvWorkOrderActivity.WordProgressAdapter.WordProgressViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      FuvWorkOrderActivity.WordProgressAdapter.WordProgressViewHolder target, Object source) {
    return new WordProgressItemBinder<>(target, finder, source);
  }
}
