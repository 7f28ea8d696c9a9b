/*
 * Binds the seven views of one order-list row into an OrderListActivity.MyAdapter.Holder and
 * clears them again. The constructor fails on the first id that is missing from source or has the
 * wrong view type, and the error names the field. unbind nulls every field and the target, and
 * throws if it is called a second time.
 */
package com.cyvoto.doctor.ui.molecular.order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderHolderBinder<T extends OrderListActivity.MyAdapter.Holder> implements Unbinder {
  protected T target;
  public OrderHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is by id within the row's itemView, which the Holder constructor passes as
    // source.
    target.mTvName = finder.findRequiredViewAsType(source, R.id.item_mole_tv_name, "field 'mTvName'", TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.item_mole_tv_state, "field 'mTvState'", TextView.class);
    target.mSdAvatar = finder.findRequiredViewAsType(source, R.id.item_mole_sd_avatar, "field 'mSdAvatar'", SimpleDraweeView.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.item_mole_tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.item_mole_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvFprice = finder.findRequiredViewAsType(source, R.id.item_mole_tv_fprice, "field 'mTvFprice'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.item_mole_tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvState = null;
    target.mSdAvatar = null;
    target.mTvContent = null;
    target.mTvPrice = null;
    target.mTvFprice = null;
    target.mTvTime = null;

    this.target = null;
  }
}
