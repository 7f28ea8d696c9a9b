/*
 * Lets ButterKnife bind an explain-list item holder by passing the holder, the finder and the
 * source view to WordExplainItemBinder and returning its Unbinder.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvWorkOrderActivity$WordExplainAdapter$WordExplainViewHolder_ViewBinder implements ViewBinder<FuvWorkOrderActivity.WordExplainAdapter.WordExplainViewHolder> {
  @Override
  public Unbinder bind(Finder finder,
      FuvWorkOrderActivity.WordExplainAdapter.WordExplainViewHolder target, Object source) {
    return new WordExplainItemBinder<>(target, finder, source);
  }
}
