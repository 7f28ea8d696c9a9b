/*
 * Shows patient search results from a list of SearchUserInfoResponse, each holding a patient
 * UserInfo and a creation time. It works through the BaseRecyclerAdapter2 hooks and supplies no
 * header. Each row shows the avatar, name, phone, the creation date as yyyy-MM-dd, and the age
 * with a gender icon. Tapping a row sends the UserInfo and its position to the optional listener.
 */
package com.cyvoto.doctor.ui.mainpage.patient.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.SearchUserInfoResponse;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PatientSearchAdapter extends BaseRecyclerAdapter2 {
    private ItemClickListener<UserInfo> listener;
    /**
     * The caller's list, held by reference. Positions index it directly because no header is ever
     * supplied.
     */
    private List<SearchUserInfoResponse> results;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PatientSearchAdapter(List<SearchUserInfoResponse> results) {
        this.results = results;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PatientSearchViewHolder) {
            PatientSearchViewHolder holder = (PatientSearchViewHolder) viewHolder;
            // The same entry is read twice: once for the creation time and once for the patient.
            SearchUserInfoResponse response = this.results.get(position);
            final UserInfo user = this.results.get(position).getPatient();
            // A result without a patient keeps whatever content its recycled row last held.
            if (user != null) {
                ImageLoader.setImage(user.getAvatar(), holder.avatar);
                holder.name.setText(user.getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatientSearchAdapter.this.listener != null) {
                            // With no header, the adapter position passed in is also the list
                            // index.
                            PatientSearchAdapter.this.listener.itemClick(v, user, position);
                        }
                    }
                });
                holder.phone.setText(user.getPhone());
                // createTime must be a decimal integer string. A null or non-numeric value makes
                // Long.parseLong throw NumberFormatException during binding. Otherwise the value
                // is formatted with the pattern yyyy-MM-dd.
                holder.time.setText(TimeUtils.milliseconds2String(Long.parseLong(response.getCreateTime()), "yyyy-MM-dd"));
                int genderIcon = "LADY".equals(user.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
                Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), genderIcon, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.age.setText(Utils.getContext().getString(R.string.patient_age, user.getAge()));
                // Null or UNKNOWN gender shows no icon, LADY shows the female icon, and any other
                // value shows the male one. The drawable is still loaded and sized above even when
                // it is dropped here.
                holder.age.setCompoundDrawables((user.getGender() == null || "UNKNOWN".equals(user.getGender())) ? null : drawable, null, null, null);
            }
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无患者";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses a different row layout from the other patient adapters, one that carries the time
        // and phone ids bound by the holder below.
        return new PatientSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_pick_item, parent, false));
    }

    @Override
    public int getDataItemCount() {
        return this.results.size();
    }

    @Override
    public View getHeaderView() {
        // Both header hooks return null, matching the bind step, which uses positions without
        // shifting.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    private class PatientSearchViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView age;
        private TextView time;
        private TextView phone;

        public PatientSearchViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.patient_item_img_avatar);
            name = (TextView) view.findViewById(R.id.patient_item_tv_name);
            age = (TextView) view.findViewById(R.id.patient_item_tv_des);
            time = (TextView) view.findViewById(R.id.fuv_patient_item_tv_time);
            phone = (TextView) view.findViewById(R.id.fuv_patient_item_tv_phone);
        }
    }
}
