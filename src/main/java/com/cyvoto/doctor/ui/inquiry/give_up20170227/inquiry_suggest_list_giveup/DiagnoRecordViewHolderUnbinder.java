/*
 * Binds and releases the six views of a DiagnoRecordViewHolder. The constructor fills the holder's
 * view fields from the given source, and unbind clears them again. Each instance is meant to be
 * bound once and unbound once, in that order.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_suggest_list_giveup;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class DiagnoRecordViewHolderUnbinder<T extends DiagnoRecordViewHolder>
    implements Unbinder {
  protected T target;

  public DiagnoRecordViewHolderUnbinder(T target,
                                        Finder finder, Object source) {
    this.target = target;

    // Each lookup goes through the Finder, which fails when the id is absent or the view is not of
    // the requested class; the quoted field name is used in that error.
    target.mTvJzlx = finder.findRequiredViewAsType(source, R.id.tv_jzlx, "field 'mTvJzlx'", TextView.class);
    target.mTvJzsj = finder.findRequiredViewAsType(source, R.id.tv_jzsj, "field 'mTvJzsj'", TextView.class);
    target.mTvJb = finder.findRequiredViewAsType(source, R.id.tv_jb, "field 'mTvJb'", TextView.class);
    target.mTvJbmsData = finder.findRequiredViewAsType(source, R.id.tv_jbms_data, "field 'mTvJbmsData'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call ends up here, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvJzlx = null;
    target.mTvJzsj = null;
    target.mTvJb = null;
    target.mTvJbmsData = null;
    target.mRecyclerView = null;
    target.mTvTime = null;

    this.target = null;
  }
}
