/*
 * Fills FuvDynamicActivity's recycler and refresh-layout fields by looking up their ids in the
 * given source, and clears both on unbind.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class FuvDynamicActivityUnbinder<T extends FuvDynamicActivity> implements Unbinder {
  protected T target;

  public FuvDynamicActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has another type, and the quoted field
    // name says which field.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
