/*
 * Binds the fragment's recycler view and refresh layout by id through Butter Knife's Finder, and
 * clears them again on unbind. findRequiredViewAsType fails when a view is missing or has the
 * wrong type. After the first unbind the target is nulled, so a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class BusinessDynamicFragment_Unbinder<T extends BusinessDynamicFragment> implements Unbinder {
  protected T target;

  public BusinessDynamicFragment_Unbinder(T target, Finder finder,
      Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
