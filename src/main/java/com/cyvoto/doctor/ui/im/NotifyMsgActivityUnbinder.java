/*
 * Assigns the activity's RecyclerView and refresh layout from views found by id in the given
 * source, and clears both fields again on unbind.
 */
package com.cyvoto.doctor.ui.im;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class NotifyMsgActivityUnbinder<T extends NotifyMsgActivity> implements Unbinder {
  protected T target;

  public NotifyMsgActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field each lookup fills.
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
