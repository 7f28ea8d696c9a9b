/*
 * Fills SelectAreaFragment's two RecyclerViews and its SwipeRefreshLayout from source through
 * ButterKnife's Finder in the constructor, and nulls them again on unbind. No listeners are
 * attached, so unbinding only clears fields, and a second unbind throws.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectAreaFragmentUnbinder<T extends SelectAreaFragment> implements Unbinder {
  protected T target;

  public SelectAreaFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when its id is missing from source or the view found is not of the given
    // type.
    target.mRecyclerViewProvince = finder.findRequiredViewAsType(source, R.id.recycler_view_province, "field 'mRecyclerViewProvince'", RecyclerView.class);
    target.mRecyclerViewCity = finder.findRequiredViewAsType(source, R.id.recycler_view_city, "field 'mRecyclerViewCity'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerViewProvince = null;
    target.mRecyclerViewCity = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
