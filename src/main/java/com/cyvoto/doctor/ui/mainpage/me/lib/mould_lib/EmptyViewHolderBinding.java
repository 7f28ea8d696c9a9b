/*
 * Fills the empty-state holder's single text field from the view with id tv_empty and sets it back
 * to null on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class EmptyViewHolderBinding<T extends MyCommonMouldLibAdapter.EmptyViewHolder> implements Unbinder {
  protected T target;

  public EmptyViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvEmptyView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEmptyView = null;

    this.target = null;
  }
}
