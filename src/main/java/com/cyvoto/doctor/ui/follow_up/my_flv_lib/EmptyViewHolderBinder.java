/*
 * Finds the empty row's TextView by id when constructed and assigns it to the holder. unbind
 * clears that field and its own reference, and it can run only once.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class EmptyViewHolderBinder<T extends MyFollowPlanLibAdapter.EmptyViewHolder> implements Unbinder {
  protected T target;

  public EmptyViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvEmptyView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEmptyView = null;

    this.target = null;
  }
}
