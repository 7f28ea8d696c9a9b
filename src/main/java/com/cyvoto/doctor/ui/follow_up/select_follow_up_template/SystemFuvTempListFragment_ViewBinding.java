/*
 * Assigns the fragment's mRecyclerView from the recycler_view view, failing if it is missing or is
 * not a RecyclerView. unbind nulls the field again and may run only once.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SystemFuvTempListFragment_ViewBinding<T extends SystemFuvTempListFragment> implements Unbinder {
  protected T target;

  public SystemFuvTempListFragment_ViewBinding(T target, Finder finder, Object source) {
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
