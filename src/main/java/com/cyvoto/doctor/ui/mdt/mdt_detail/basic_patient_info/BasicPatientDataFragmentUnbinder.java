/*
 * Connects the fragment's nine annotated view fields to the views in source and clears them again
 * on unbind. The constructor looks up and casts every view at once, so the layout must already
 * contain each id. unbind may be called only once.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.basic_patient_info;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;

public class BasicPatientDataFragmentUnbinder<T extends BasicPatientDataFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, which marks the bindings as cleared.
   */
  protected T target;

  public BasicPatientDataFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mHeadImg = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mHeadImg'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvDisease = finder.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
    target.mTvInquiryExpect = finder.findRequiredViewAsType(source, R.id.tv_inquiry_expect, "field 'mTvInquiryExpect'", TextView.class);
    target.mTvDiseaseDes = finder.findRequiredViewAsType(source, R.id.tv_disease_des, "field 'mTvDiseaseDes'", TextView.class);
    target.mImagesRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mImagesRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadImg = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvMobile = null;
    target.mTvDisease = null;
    target.mTvInquiryExpect = null;
    target.mTvDiseaseDes = null;
    target.mImagesRecyclerView = null;
    target.mRefreshLayout = null;

    // Dropping the reference releases the fragment and makes any later unbind call throw.
    this.target = null;
  }
}
