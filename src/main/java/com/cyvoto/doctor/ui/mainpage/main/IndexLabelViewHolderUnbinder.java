/*
 * Binds the holder's label text view by id when constructed and nulls it on unbind; a missing or
 * non-text view fails construction, and unbinding twice throws.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class IndexLabelViewHolderUnbinder<T extends IndexLabelViewHolder> implements Unbinder {
  protected T target;

  public IndexLabelViewHolderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mTvLabel = finder.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLabel = null;

    this.target = null;
  }
}
