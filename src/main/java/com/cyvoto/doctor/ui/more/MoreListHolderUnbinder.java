/*
 * Fills the title text and the inner grid RecyclerView of one group row into a
 * MoreListAdapter.MyHolder, and unbind nulls both again. A second unbind throws.
 */
package com.cyvoto.doctor.ui.more;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class MoreListHolderUnbinder<T extends MoreListAdapter.MyHolder> implements Unbinder {
  protected T target;

  public MoreListHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.ims_tv_title, "field 'mTvTitle'", TextView.class);
    target.mRvGrid = finder.findRequiredViewAsType(source, R.id.ims_rv_grid, "field 'mRvGrid'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mRvGrid = null;

    this.target = null;
  }
}
