/*
 * Fills the task row holder's title, content, time and tag views from the source when constructed
 * and clears them on unbind. Each lookup is required, so a row layout that lacks any of these ids,
 * or holds a different view type there, fails binding. Once unbound, the target is gone and
 * another unbind throws.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class IndexTaskViewHolderUnbinder<T extends IndexTaskViewHolder> implements Unbinder {
  protected T target;

  public IndexTaskViewHolderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvTag = finder.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvTime = null;
    target.mIvTag = null;

    this.target = null;
  }
}
