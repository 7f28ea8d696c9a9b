/*
 * Implements ButterKnife's Unbinder for one item cell. It fills the seven view fields of a
 * MoreItemAdapter.MyHolder by id, and unbind nulls them again. Each lookup is a required one, so a
 * cell layout missing any of these ids fails while binding, not later with a null field. No
 * listeners are attached here, so unbinding only clears fields.
 */
package com.cyvoto.doctor.ui.more;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyvoto.doctor.R;

public class MoreItemHolderUnbinder<T extends MoreItemAdapter.MyHolder> implements Unbinder {
  protected T target;

  public MoreItemHolderUnbinder(T target, butterknife.internal.Finder finder, Object source) {
    this.target = target;

    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.more_item_tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvIcon = finder.findRequiredViewAsType(source, R.id.more_item_iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mIvOpt = finder.findRequiredViewAsType(source, R.id.more_item_iv_opt, "field 'mIvOpt'", ImageView.class);
    target.mCvItem = finder.findRequiredViewAsType(source, R.id.more_item_cv_item, "field 'mCvItem'", CardView.class);
    target.mLyItem = finder.findRequiredViewAsType(source, R.id.more_item_ly_item, "field 'mLyItem'", LinearLayout.class);
    target.mLy = finder.findRequiredViewAsType(source, R.id.more_item_ly, "field 'mLy'", LinearLayout.class);
    target.mTvNew = finder.findRequiredViewAsType(source, R.id.more_item_tv_new, "field 'mTvNew'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind per binding is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvIcon = null;
    target.mIvOpt = null;
    target.mCvItem = null;
    target.mLyItem = null;
    target.mLy = null;
    target.mTvNew = null;

    this.target = null;
  }
}
