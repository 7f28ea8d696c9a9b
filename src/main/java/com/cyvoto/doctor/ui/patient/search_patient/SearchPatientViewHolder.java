/*
 * Shows one patient row: avatar, name, age with a gender icon, disease name, and a check icon
 * reflecting isSelect. ButterKnife.bind fills the views in the constructor.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class SearchPatientViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.patient_item_img_avatar)
    SimpleDraweeView mSdvLogo;
    @BindView(R.id.patient_item_tv_name)
    TextView mTvName;
    @BindView(R.id.patient_item_tv_des)
    TextView mTvAge;
    @BindView(R.id.patient_item_tv_time)
    TextView mTvMobile;
    @BindView(R.id.iv_select)
    ImageView mIvSelect;

    public SearchPatientViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * info must be non-null. An empty avatar clears the image, so a recycled view does not keep the
     * image it held before.
     */
    public void bind(UserInfo info) {
        if (!TextUtils.isEmpty(info.getAvatar())) {
            ImageLoader.downImage(info.getAvatar(), mSdvLogo);
        } else {
            mSdvLogo.setImageURI((android.net.Uri) null);
        }
        mTvName.setText(info.getName());
        // The view named for age carries the age text plus suffix and the gender icon; the one
        // named for mobile shows the disease name.
        mTvAge.setText(info.getAge() + "岁");
        mTvMobile.setText(info.getDiseasesName());
        //设置男女icon
        int resId = "LADY".equals(info.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
        Drawable mDrawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), resId, null);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first; without them the icon would not show.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mTvAge.setCompoundDrawables(info.getGender() == null || "UNKNOWN".equals(info.getGender()) ? null : mDrawable, null, null, null);
        // The check icon is set on every bind, so a recycled row never keeps another patient's
        // state.
        mIvSelect.setImageResource(info.isSelect() ? R.mipmap.icon_weixuanze_sel : R.mipmap.icon_weixuanze);
    }

}
