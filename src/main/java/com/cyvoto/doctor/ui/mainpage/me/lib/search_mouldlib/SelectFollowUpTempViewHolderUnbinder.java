/*
 * Assigns the holder's title and content TextViews by id and fails with an error naming the field
 * if either view is missing. unbind nulls them again and works once only: a second call finds
 * target null and throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectFollowUpTempViewHolderUnbinder<T extends SelectFollowUpTempViewHolder> implements Unbinder {
  protected T target;

  public SelectFollowUpTempViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTempName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTempName'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTempName = null;
    target.tvContent = null;

    this.target = null;
  }
}
