/*
 * Assigns the empty row's message and create-button views from source, and clears both fields and
 * the target on unbind.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FuvManageEmptyViewHolderUnbinder<T extends FuvManageAdapter.EmptyViewHolder> implements Unbinder {
  protected T target;

  public FuvManageEmptyViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvEmptyView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmptyView'", TextView.class);
    target.tvCreate = finder.findRequiredViewAsType(source, R.id.btn_create, "field 'tvCreate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEmptyView = null;
    target.tvCreate = null;

    this.target = null;
  }
}
