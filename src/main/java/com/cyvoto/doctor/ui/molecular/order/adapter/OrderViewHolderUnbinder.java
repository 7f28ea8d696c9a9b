/*
 * Holds the view bindings of an OrderViewHolder. The constructor looks up the line, dot, title and
 * time views by id through the Finder and stores them in the holder's fields; unbind sets those
 * fields and its own target back to null.
 */
package com.cyvoto.doctor.ui.molecular.order.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class OrderViewHolderUnbinder<T extends OrderDetailAdapter.OrderViewHolder> implements Unbinder {
  protected T target;

  public OrderViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mViewline = finder.findRequiredView(source, R.id.line, "field 'mViewline'");
    target.mImgDot = finder.findRequiredViewAsType(source, R.id.sdv_dot, "field 'mImgDot'", ImageView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.molecular_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.molecular_item_tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each instance can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewline = null;
    target.mImgDot = null;
    target.mTvTitle = null;
    target.mTvTime = null;

    this.target = null;
  }
}
