/*
 * Looks up the fragment's RecyclerView and CustomRefreshLayout in the source view and assigns them
 * to its fields. unbind nulls both and refuses a second call. The subject-apply fragment's binder
 * uses the same two IDs.
 */
package com.cyvoto.doctor.ui.subject.mysubject;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class MySubjectFragmentUnbinder<T extends MySubjectFragment> implements Unbinder {
  protected T target;

  public MySubjectFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRv = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRv'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRv = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
