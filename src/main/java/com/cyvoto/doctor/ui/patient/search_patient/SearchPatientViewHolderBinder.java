/*
 * Wires the five child views of a patient search row into SearchPatientViewHolder's fields. Each
 * view is looked up by id and type, so a missing or mistyped view fails when binding rather than
 * on first use. unbind nulls the same fields and drops the holder reference; calling it twice
 * throws.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchPatientViewHolderBinder<T extends SearchPatientViewHolder> implements Unbinder {
  protected T target;

  public SearchPatientViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mSdvLogo = finder.findRequiredViewAsType(source, R.id.patient_item_img_avatar, "field 'mSdvLogo'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.patient_item_tv_name, "field 'mTvName'", TextView.class);
    // The age field is bound to the row's description view and the mobile field to its time view.
    // Ids and field names differ here, so check both before changing the layout.
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.patient_item_tv_des, "field 'mTvAge'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.patient_item_tv_time, "field 'mTvMobile'", TextView.class);
    // mIvSelect is the icon that SearchPatientAdapter hides in select mode.
    target.mIvSelect = finder.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSdvLogo = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvMobile = null;
    target.mIvSelect = null;

    this.target = null;
  }
}
