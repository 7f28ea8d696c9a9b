/*
 * Holds the views of one doctor row and fills them from a DoctorInfo: avatar, name, title,
 * hospital, department, specialty text and a formatted price. It also sets the row's selection
 * state and the MDT label.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.DoctorInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SelectExpertViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.sdv_logo)
    SimpleDraweeView mSdvLogo;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_job_title)
    TextView mTvJobTitle;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_department)
    TextView mTvDepartment;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.btn_select)
    ImageButton mBtnSelect;
    @BindView(R.id.tv_mdt_label)
    View mMdtLabel;

    public SelectExpertViewHolder(View itemView) {
        super(itemView);
        // Fields are filled by ButterKnife from itemView here, so bind must only be called on a
        // holder built through this constructor.
        ButterKnife.bind(this, itemView);
    }

    public void bind(DoctorInfo info) {

        // Concatenating with an empty string always passes a String to ImageLoader, even when the
        // avatar value is not one.
        ImageLoader.setImage(info.getAvatar() + "", mSdvLogo);
        mTvName.setText(info.getName());

        mTvJobTitle.setText(info.getTitleName());
        mTvHospital.setText(info.getOrgName());
        mTvDepartment.setText(info.getDepartment());

        mTvDesc.setText(info.getAdept());
        // The price goes through the format_rmb string resource, read from the application context
        // rather than from the item view.
        mTvPrice.setText(String.format(Utils.getContext().getString(R.string.format_rmb), info.getPrice()));

        // The button background is the only thing that shows whether the item is selected.
        mBtnSelect.setBackgroundResource(info.isSelect() ? R.mipmap.checkbox_bg_pressed : R.mipmap.icon_weixuanze);
        // Locked items disable row taps and hide the button with INVISIBLE, which keeps its space
        // so row layouts stay aligned.
        itemView.setEnabled(!info.isNotCanChangeSelect());
        mBtnSelect.setVisibility(info.isNotCanChangeSelect() ? View.INVISIBLE : View.VISIBLE);
        // GONE removes the label's space entirely for doctors who are not the leader.
        mMdtLabel.setVisibility(info.isLeader() ? View.VISIBLE : View.GONE);

    }
}
