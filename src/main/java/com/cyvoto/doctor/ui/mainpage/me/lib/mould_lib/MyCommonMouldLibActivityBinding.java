/*
 * Binds the template library screen's recycler view, refresh layout and prompt text to the
 * activity's fields, and sets them back to null on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class MyCommonMouldLibActivityBinding<T extends MyCommonMouldLibActivity> implements Unbinder {
  protected T target;

  public MyCommonMouldLibActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent, so the activity's layout must contain all three ids.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.foolow_plan_lib_tv_prompt, "field 'mTvPrompt'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvPrompt = null;

    this.target = null;
  }
}
