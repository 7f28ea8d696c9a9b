/*
 * Looks up every @BindView field of a HeaderViewHolder in the inflated header and assigns it, then
 * clears them all on unbind. Each lookup uses findRequiredViewAsType with the field name for its
 * error message. The header layout must therefore contain each id as a view of the declared type,
 * or binding fails. unbind nulls the same twelve fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HeaderViewHolderUnbinder<T extends HeaderViewHolder> implements Unbinder {
  protected T target;

  public HeaderViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // source is the header's rootView, passed in by ButterKnife.bind(this, rootView) in the
    // HeaderViewHolder constructor.
    target.mSdvLogo = finder.findRequiredViewAsType(source, R.id.sdv_logo, "field 'mSdvLogo'", SimpleDraweeView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvMobile = finder.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mLayoutBaseinfo = finder.findRequiredViewAsType(source, R.id.layout_baseinfo, "field 'mLayoutBaseinfo'", FrameLayout.class);
    target.mLayoutSort = finder.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayoutSort'", FrameLayout.class);
    target.mLayoutFollowUpCarePlan = finder.findRequiredViewAsType(source, R.id.layout_follow_up_care_plan, "field 'mLayoutFollowUpCarePlan'", FrameLayout.class);
    target.mLayoutInquiryRecord = finder.findRequiredViewAsType(source, R.id.layout_inquiry_record, "field 'mLayoutInquiryRecord'", FrameLayout.class);
    // R.id.recyclerView is the nested diagnosis record list inside the header, not the fragment's
    // outer list, which uses R.id.recycler_view.
    target.mDiagnoRecordRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mDiagnoRecordRecyclerView'", RecyclerView.class);
    target.mLayoutAddInquiryRecord = finder.findRequiredViewAsType(source, R.id.layout_add_inquiry_record, "field 'mLayoutAddInquiryRecord'", FrameLayout.class);
    target.mTvSort = finder.findRequiredViewAsType(source, R.id.tv_sort, "field 'mTvSort'", TextView.class);
    target.mTvCarePlan = finder.findRequiredViewAsType(source, R.id.tv_care_plan, "field 'mTvCarePlan'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so unbind may run once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSdvLogo = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvMobile = null;
    target.mLayoutBaseinfo = null;
    target.mLayoutSort = null;
    target.mLayoutFollowUpCarePlan = null;
    target.mLayoutInquiryRecord = null;
    target.mDiagnoRecordRecyclerView = null;
    target.mLayoutAddInquiryRecord = null;
    target.mTvSort = null;
    target.mTvCarePlan = null;

    // Dropping the target releases the holder and is what the null check above tests on the next
    // call.
    this.target = null;
  }
}
