/*
 * Binds the five views of one task list row onto the adapter's view holder: an avatar image and
 * four text fields. The constructor fills the holder's fields from the row view, and unbind nulls
 * them and drops the holder.
 */
package com.cyvoto.doctor.ui.molecular;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MoecularViewHolderUnbinder<T extends MoecularTaskAdapter.MoecularViewHolder> implements Unbinder {
  protected T target;

  public MoecularViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a row layout lacking any of these ids fails at bind time rather
    // than leaving a null field.
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.task_item_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.task_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.task_item_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvCostprice = finder.findRequiredViewAsType(source, R.id.task_item_tv_costprice, "field 'mTvCostprice'", TextView.class);
    target.mTvStrPrice = finder.findRequiredViewAsType(source, R.id.task_item_tv_str, "field 'mTvStrPrice'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvPrice = null;
    target.mTvCostprice = null;
    target.mTvStrPrice = null;

    this.target = null;
  }
}
