/*
 * Assigns the view holder's two text fields from the tv_title and tv_content views found in the
 * row, and nulls them on unbind. findRequiredViewAsType throws if a view is missing or has a
 * different type.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectFollowUpTempViewHolder_ViewBinding<T extends SelectFollowUpTempViewHolder> implements Unbinder {
  protected T target;

  public SelectFollowUpTempViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvTempName = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTempName'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind may run only once. After target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTempName = null;
    target.tvContent = null;

    this.target = null;
  }
}
