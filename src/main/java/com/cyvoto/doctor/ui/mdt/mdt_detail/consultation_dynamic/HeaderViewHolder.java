/*
 * Inflates the consultation dynamic header layout against a RecyclerView. It then binds the
 * avatar, name, age, mobile, notes, consultation and user views into annotated fields through
 * ButterKnife. It is a plain object, not a RecyclerView.ViewHolder, and rootView holds the
 * inflated header.
 */
package com.cyvoto.doctor.ui.mdt.mdt_detail.consultation_dynamic;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.note.NotesView;
import com.facebook.drawee.view.SimpleDraweeView;

class HeaderViewHolder {
    @BindView(R.id.mdt_dh_sd_avatar)
    SimpleDraweeView mSdAvatar;
    @BindView(R.id.mdt_dh_tv_name)
    TextView mTvName;
    @BindView(R.id.mdt_dh_tv_age)
    TextView mTvAge;
    @BindView(R.id.mdt_dh_tv_mobile)
    TextView mTvMobile;
    @BindView(R.id.mdt_dh_nv)
    NotesView mNv;
    @BindView(R.id.mdt_dh_tv_huizhen)
    TextView mTvHuizhen;
    @BindView(R.id.mdt_dh_tv_right)
    ImageView mIvRight;
    @BindView(R.id.mdt_dh_ly_user)
    LinearLayout mLyUser;

    /**
     * This is the inflated header root, the view a caller would attach.
     */
    View rootView;

    public HeaderViewHolder(RecyclerView recyclerView) {
        // Passing the RecyclerView as parent with attachToRoot false yields proper layout params
        // without adding the view anywhere.
        rootView = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.layout_consultation_dynamic_header, recyclerView, false);
        // Binding has to follow inflation, because ButterKnife searches rootView for the annotated
        // ids.
        ButterKnife.bind(this, rootView);
    }
}
