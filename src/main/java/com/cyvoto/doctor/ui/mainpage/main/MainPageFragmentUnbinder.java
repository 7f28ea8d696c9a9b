/*
 * Binds the main page's refresh layout, toolbar and list to the fragment when constructed and
 * releases all three on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class MainPageFragmentUnbinder<T extends MainPageFragment> implements Unbinder {
  protected T target;

  public MainPageFragmentUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    // The lookups are required, so the fragment layout must hold all three ids with matching view
    // types, or construction fails before the later fields are set.
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which finds the target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mToolbar = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
