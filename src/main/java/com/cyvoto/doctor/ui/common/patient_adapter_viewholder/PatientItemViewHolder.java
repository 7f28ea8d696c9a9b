/*
 * Holds the four views of one patient row, bound by ButterKnife in the constructor. bindUser fills
 * them from a UserInfo: the avatar through ImageLoader, the name, the age through the format_age
 * string, a sex icon drawn to the left of the age, and the phone number.
 */
package com.cyvoto.doctor.ui.common.patient_adapter_viewholder;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PatientItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.sdv_logo)
    SimpleDraweeView sdvLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    public PatientItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindUser(UserInfo user) {
        // Concatenating with "" always hands ImageLoader a String; a null avatar becomes the text
        // "null".
        ImageLoader.setImage("" + user.getAvatar(), sdvLogo);
        tvName.setText(user.getName());
        tvAge.setText(String.format(Utils.getContext().getString(R.string.format_age), user.getAge()));
        // "LADY" picks icon_nv and every other value, including null, picks icon_nan; the next
        // lines may still drop the icon.
        int sexRes = "LADY".equals(user.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
        Drawable drawableSex = ResourcesCompat.getDrawable(Utils.getContext().getResources(), sexRes, null);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size.
        drawableSex.setBounds(0, 0, drawableSex.getMinimumWidth(), drawableSex.getMinimumHeight());
        // With a null or "UNKNOWN" gender the left slot gets null and no icon shows; for "LADY" it
        // gets icon_nv.
        tvAge.setCompoundDrawables(user.getGender() == null || "UNKNOWN".equals(user.getGender()) ? null : drawableSex, null, null, null);
        tvMobile.setText(user.getPhone());
    }
}
