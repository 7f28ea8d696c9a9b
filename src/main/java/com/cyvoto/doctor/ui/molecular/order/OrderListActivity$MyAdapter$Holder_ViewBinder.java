/*
 * Lets ButterKnife.bind(holder, itemView) in the Holder constructor hand each new row holder to an
 * OrderHolderBinder, which is returned as its Unbinder.
 */
package com.cyvoto.doctor.ui.molecular.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity$MyAdapter$Holder_ViewBinder implements ViewBinder<OrderListActivity.MyAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, OrderListActivity.MyAdapter.Holder target, Object source) {
    return new OrderHolderBinder<>(target, finder, source);
  }
}
