/*
 * Binds the activity's list and refresh layout, both of which must be present in source with the
 * expected types. unbind clears them and throws if the bindings were already cleared.
 */
package com.cyvoto.doctor.ui.molecular.order;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class OrderListBinder<T extends OrderListActivity> implements Unbinder {
  protected T target;
  public OrderListBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRv = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
