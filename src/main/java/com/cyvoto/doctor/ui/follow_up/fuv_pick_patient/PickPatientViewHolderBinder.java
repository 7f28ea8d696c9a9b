/*
 * Binds the six item views of a PickPatientAdapter.PickPatientViewHolder by resource id through a
 * ButterKnife Finder: the select icon, a SimpleDraweeView avatar and four TextViews. Each lookup
 * uses findRequiredViewAsType, so a layout without one of these ids or with a different view type
 * fails at bind time. unbind nulls the same fields and the stored target, and a second call
 * throws.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PickPatientViewHolderBinder<T extends PickPatientAdapter.PickPatientViewHolder>
    implements Unbinder {
  protected T target;

  public PickPatientViewHolderBinder(T target, Finder finder,
      Object source) {
    this.target = target;

    target.mImgSelect = finder
        .findRequiredViewAsType(source, R.id.fuv_patient_item_img_select, "field 'mImgSelect'",
            ImageView.class);
    target.mImgAvatar = finder
        .findRequiredViewAsType(source, R.id.fuv_patient_item_img_avatar, "field 'mImgAvatar'",
            SimpleDraweeView.class);
    target.mTvName = finder
        .findRequiredViewAsType(source, R.id.patient_item_tv_name, "field 'mTvName'",
            TextView.class);
    target.mTvAge = finder
        .findRequiredViewAsType(source, R.id.fuv_patient_item_tv_age, "field 'mTvAge'",
            TextView.class);
    target.mTvPhone = finder
        .findRequiredViewAsType(source, R.id.fuv_patient_item_tv_phone, "field 'mTvPhone'",
            TextView.class);
    target.mTvTime = finder
        .findRequiredViewAsType(source, R.id.fuv_patient_item_tv_time, "field 'mTvTime'",
            TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // Reaching here with a null target means bindings were already cleared by an earlier unbind
      // call.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mImgSelect = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvPhone = null;
    target.mTvTime = null;

    this.target = null;
  }
}
