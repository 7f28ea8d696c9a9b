/*
 * Fills a FuvDynamicAdapter.ViewHolder's five view fields from one inflated row and sets them all
 * back to null on unbind, so the holder drops its views.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_dynamic;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FuvDynamicAdapterViewHolderUnbinder<T extends FuvDynamicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FuvDynamicAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // line is found as a plain View, so any widget type is accepted for it. The other four must
    // match their declared type, or the lookup fails and names the field.
    target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.iv = finder.findRequiredViewAsType(source, R.id.sdv_dot, "field 'iv'", ImageView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is cleared at the end of the first call. The generic T
    // lets a holder subclass reuse this class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.iv = null;
    target.tvDate = null;
    target.tvName = null;
    target.cvContent = null;

    this.target = null;
  }
}
