/*
 * Connects the main-page task row holder to its type icon, type, name, description and date views
 * by id; MainTaskAdapter writes to the name and description views through these fields. Every
 * lookup is required and type-checked, and unbind nulls all five fields and the target.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class ItemViewHolderUnbinder<T extends ItemViewHolder> implements Unbinder {
  protected T target;

  public ItemViewHolderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.ivType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks an unbinder that has already run, and calling it again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivType = null;
    target.tvType = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvDate = null;

    this.target = null;
  }
}
