/*
 * Sets PatientListActivity's recycler view and refresh layout fields by id and type through the
 * given Finder, and later clears them. unbind nulls both fields and drops the target. Because the
 * target is dropped, a second unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_index.patients_list;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class PatientListActivityUnbinder<T extends PatientListActivity> implements Unbinder {
  protected T target;

  public PatientListActivityUnbinder(T target, Finder finder, Object source) {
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
