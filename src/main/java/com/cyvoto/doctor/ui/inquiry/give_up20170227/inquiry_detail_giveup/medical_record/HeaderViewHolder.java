/*
 * Holds the header views of the patient-record list: avatar, name, age, phone, group, care plan,
 * and the nested diagnosis record list with its add row. The constructor inflates the header
 * layout and binds the fields to it. MedicalRecordFragment hands rootView to its list adapter and
 * fills these fields when data arrives.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

class HeaderViewHolder {
    View rootView;


    @BindView(R.id.sdv_logo)
    SimpleDraweeView mSdvLogo;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_age)
    TextView mTvAge;

    @BindView(R.id.tv_mobile)
    TextView mTvMobile;


    @BindView(R.id.layout_baseinfo)
    FrameLayout mLayoutBaseinfo;

    @BindView(R.id.layout_sort)
    FrameLayout mLayoutSort;
    @BindView(R.id.tv_sort)
    TextView mTvSort;

    @BindView(R.id.layout_follow_up_care_plan)
    FrameLayout mLayoutFollowUpCarePlan;
    @BindView(R.id.tv_care_plan)
    TextView mTvCarePlan;


    @BindView(R.id.layout_inquiry_record)
    FrameLayout mLayoutInquiryRecord;

    @BindView(R.id.recyclerView)
    RecyclerView mDiagnoRecordRecyclerView;

    @BindView(R.id.layout_add_inquiry_record)
    FrameLayout mLayoutAddInquiryRecord;


    /**
     * Passing the RecyclerView as parent with attachToRoot false gives rootView layout params for
     * that parent, but leaves adding the view to the adapter.
     */
    public HeaderViewHolder(RecyclerView recyclerView) {
        rootView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.layout_medical_record_header,
                recyclerView, false);
        ButterKnife.bind(this, rootView);
    }

}
