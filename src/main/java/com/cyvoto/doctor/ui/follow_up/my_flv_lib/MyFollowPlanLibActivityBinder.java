/*
 * Finds the activity's RecyclerView and CustomRefreshLayout by id when constructed and assigns
 * them to the activity's fields. unbind clears both fields and its own reference, and it may run
 * once.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class MyFollowPlanLibActivityBinder<T extends MyFollowPlanLibActivity> implements Unbinder {
  protected T target;

  public MyFollowPlanLibActivityBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The view with the refresh_layout id must be a CustomRefreshLayout, not only a generic
    // layout, or the typed lookup fails.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
