/*
 * Connects the recycler view and the empty-state text of NccnIndexActivity to their layout views,
 * and later releases them. The constructor fills the target's package-private fields; unbind
 * clears them and the target, and a second unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.nccn;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class NccnIndexActivityBinding<T extends NccnIndexActivity> implements Unbinder {
  protected T target;

  public NccnIndexActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerview = null;
    target.mTvEmpty = null;

    this.target = null;
  }
}
