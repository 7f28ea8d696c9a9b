/*
 * Connects MolecularOrderDetailActivity's view fields to the views found in source, and later
 * clears them. The constructor looks up each required view by id and writes it into the target's
 * package-visible fields. The report-link view also gets a click listener that calls
 * onViewClicked. unbind nulls every field it set, removes that listener and drops the target, so
 * one instance can be unbound only once.
 */
package com.cyvoto.doctor.ui.molecular.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MolecularOrderDetailBinder<T extends MolecularOrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still reach the view to remove its click listener after mTvSee has been
   * nulled.
   */
  private View seeView;

  public MolecularOrderDetailBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mTvId = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_id, "field 'mTvId'", TextView.class);
    target.mTvState = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_state, "field 'mTvState'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_phone, "field 'mTvPhone'", TextView.class);
    target.mImgAvatar = finder.findRequiredViewAsType(source, R.id.molecular_order_img_avatar, "field 'mImgAvatar'", SimpleDraweeView.class);
    target.mTvDes = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_des, "field 'mTvDes'", TextView.class);
    target.mTvPrice = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_price, "field 'mTvPrice'", TextView.class);
    target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.molecular_order_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    // Looked up and cast in two steps because the same view is both stored in mTvSee and given a
    // listener; the description names both uses for the error raised if the view is missing.
    view = finder.findRequiredView(source, R.id.molecular_order_tv_see, "field 'mTvSee' and method 'onViewClicked'");
    target.mTvSee = finder.castView(view, R.id.molecular_order_tv_see, "field 'mTvSee'", TextView.class);
    seeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Rapid repeated taps are filtered by the debouncing base class before they reach
        // onViewClicked.
        target.onViewClicked();
      }
    });
    target.mTvOriginPrice = finder.findRequiredViewAsType(source, R.id.molecular_order_tv_originprice, "field 'mTvOriginPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvId = null;
    target.mTvState = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mImgAvatar = null;
    target.mTvDes = null;
    target.mTvPrice = null;
    target.mRecyclerview = null;
    target.mTvSee = null;
    target.mTvOriginPrice = null;

    seeView.setOnClickListener(null);
    seeView = null;

    this.target = null;
  }
}
