/*
 * Looks up the fragment's list and refresh layout in the source when constructed and stores both
 * on the target. unbind nulls both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class BacklogTaskFragmentUnbinder<T extends BacklogTaskActivity.MyFragment> implements Unbinder {
  protected T target;

  public BacklogTaskFragmentUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // Both lookups are required, so a layout missing either id, or holding a different view type,
    // fails construction.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
