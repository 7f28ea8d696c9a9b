/*
 * Looks up the four TextViews of a BusinessDynamicViewHolder row by id and stores them on the
 * holder, then nulls them on unbind. A missing or wrongly typed view makes findRequiredViewAsType
 * fail while the holder is being constructed. After the first unbind the target is cleared, so a
 * second call throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.common.business_dynamic;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class BusinessDynamicViewHolder_Unbinder<T extends BusinessDynamicViewHolder> implements Unbinder {
  protected T target;

  public BusinessDynamicViewHolder_Unbinder(T target, Finder finder,
      Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = finder.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvState = null;

    this.target = null;
  }
}
