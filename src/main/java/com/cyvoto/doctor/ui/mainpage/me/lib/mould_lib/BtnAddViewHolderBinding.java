/*
 * Looks up the add-button row's frame and two text views in a source view, stores them in the
 * holder's fields, and clears them again on unbind.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.mould_lib;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class BtnAddViewHolderBinding<T extends MyCommonMouldLibAdapter.BtnAddViewHolder> implements Unbinder {
  protected T target;

  public BtnAddViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // edit that drops one of these ids breaks binding at construction.
    target.layoutAdd = finder.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", FrameLayout.class);
    target.tvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvAdd = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutAdd = null;
    target.tvMore = null;
    target.tvAdd = null;

    this.target = null;
  }
}
