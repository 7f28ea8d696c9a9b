/*
 * Fills the fragment's mRecyclerView by id, failing with a message naming the field if the view is
 * absent, and nulls it in unbind. A second unbind throws IllegalStateException because target has
 * already been cleared.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SystemMouldLibListFragmentUnbinder<T extends SystemMouldLibListFragment> implements Unbinder {
  protected T target;

  public SystemMouldLibListFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
