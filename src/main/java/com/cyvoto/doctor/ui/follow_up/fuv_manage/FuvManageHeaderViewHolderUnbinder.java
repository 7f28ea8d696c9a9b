/*
 * Assigns the header row's text view and card view from source, and clears both fields and the
 * target on unbind.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_manage;

import android.support.v7.widget.CardView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FuvManageHeaderViewHolderUnbinder<T extends FuvManageAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  public FuvManageHeaderViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.cv = finder.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.cv = null;

    this.target = null;
  }
}
