/*
 * Finds the fragment's recycler view and refresh layout by id in the source and assigns them to
 * its fields. The finder throws if either view is missing or of another type. unbind nulls both
 * fields and the target, so a later unbind throws.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class AWaitCheckFragmentUnbinder<T extends AWaitCheckFragment> implements Unbinder {
  protected T target;

  public AWaitCheckFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, which makes a repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
