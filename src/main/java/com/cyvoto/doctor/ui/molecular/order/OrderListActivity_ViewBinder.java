/*
 * Lets ButterKnife bind an OrderListActivity by handing it to an OrderListBinder, which is
 * returned as the Unbinder.
 */
package com.cyvoto.doctor.ui.molecular.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListActivity_ViewBinder implements ViewBinder<OrderListActivity> {
  @Override
  public Unbinder bind(Finder finder, OrderListActivity target, Object source) {
    return new OrderListBinder<>(target, finder, source);
  }
}
