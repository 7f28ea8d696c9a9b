/*
 * Connects ButterKnife to OrderDetailAdapter.OrderViewHolder. bind delegates to bindHolder, which
 * builds an OrderViewHolderUnbinder; its constructor looks up the holder's four views, and its
 * unbind clears them.
 */
package com.cyvoto.doctor.ui.molecular.order.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderDetailAdapter$OrderViewHolder_ViewBinder implements ViewBinder<OrderDetailAdapter.OrderViewHolder> {
  @Override
  public Unbinder bind(Finder finder, OrderDetailAdapter.OrderViewHolder target, Object source) {
    return bindHolder(finder,target,source);
  }

  public Unbinder bindHolder(Finder finder, OrderDetailAdapter.OrderViewHolder target, Object source) {
    return new OrderViewHolderUnbinder<>(target, finder, source);
  }
}
