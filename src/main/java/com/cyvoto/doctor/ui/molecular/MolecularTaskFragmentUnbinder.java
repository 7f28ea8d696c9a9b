/*
 * Binds the fragment's recycler view, pull-to-refresh layout and empty-state text from its
 * inflated view, and on unbind nulls those three fields and its own target.
 */
package com.cyvoto.doctor.ui.molecular;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class MolecularTaskFragmentUnbinder<T extends MolecularTaskFragment> implements Unbinder {
  protected T target;

  public MolecularTaskFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // All three are required lookups, so the fragment's layout must contain these ids or binding
    // fails before the fragment can use them.
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mTvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;
    target.mTvEmpty = null;

    this.target = null;
  }
}
