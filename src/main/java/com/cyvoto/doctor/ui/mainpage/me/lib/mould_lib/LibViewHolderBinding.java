/*
 * Binds the list row holder's title text to the tv_title view and releases it on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class LibViewHolderBinding<T extends MyCommonMouldLibAdapter.LibViewHolder> implements Unbinder {
  protected T target;

  public LibViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;

    // Clearing target last lets the guard above reject any later unbind call.
    this.target = null;
  }
}
