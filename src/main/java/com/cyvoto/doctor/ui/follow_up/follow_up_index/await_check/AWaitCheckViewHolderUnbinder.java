package com.cyvoto.doctor.ui.follow_up.follow_up_index.await_check;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

/**
 * Finds the row's title, content and time views by id in the source and assigns them to the
 * holder's fields; the finder throws if any is missing or of another type. unbind nulls all three
 * fields and the target.
 */
public class AWaitCheckViewHolderUnbinder<T extends AWaitCheckViewHolder> implements Unbinder {
  protected T target;

  public AWaitCheckViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a repeated call throws here instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;

    this.target = null;
  }
}
