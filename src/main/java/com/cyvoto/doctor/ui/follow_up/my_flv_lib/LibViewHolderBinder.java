/*
 * Finds the plan row's title TextView and selection CheckBox by id on construction and assigns
 * them to the holder. unbind nulls both fields, and it throws if called twice.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class LibViewHolderBinder<T extends MyFollowPlanLibAdapter.LibViewHolder> implements Unbinder {
  protected T target;

  public LibViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The checkbox is looked up under the iv_select id, so the view with that id must be a
    // CheckBox or the typed lookup fails.
    target.checkBoxSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'checkBoxSelect'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.checkBoxSelect = null;

    this.target = null;
  }
}
