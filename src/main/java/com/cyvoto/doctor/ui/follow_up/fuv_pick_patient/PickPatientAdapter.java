/*
 * Renders the selectable patient rows for the pick screen by overriding the hooks of
 * BaseRecyclerAdapter2. It holds the caller's list by reference, so the activity changes that list
 * and notifies, and getDataItemCount reads its current size. Each bind fills one row from a
 * UserInfo and forwards taps to the registered ItemClickListener. That listener toggles the select
 * flag, which is read back here to draw the check icon.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.TimeUtils;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 添加患者到计划
 */
public class PickPatientAdapter extends BaseRecyclerAdapter2 {
    /**
     * The caller's own list, not a copy. Row count and row content always follow what the caller
     * has put in it.
     */
    private List<UserInfo> patients;
    private ItemClickListener<UserInfo> itemClickListener;

    public PickPatientAdapter(List<UserInfo> patients) {
        this.patients = patients;
    }

    public void setItemClickListener(ItemClickListener<UserInfo> listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Only PickPatientViewHolder rows are filled here. Any other holder type falls through
        // untouched.
        if (viewHolder instanceof PickPatientViewHolder) {
            PickPatientViewHolder holder = (PickPatientViewHolder) viewHolder;
            final UserInfo info = patients.get(position);
            if (info != null) {
                holder.mImgAvatar.setImageURI(info.getAvatar());
                holder.mTvName.setText(info.getName());
                holder.mTvPhone.setText(info.getDiseasesName());
                holder.mTvAge.setText(info.getAge() + "岁");
                // Report time is taken as milliseconds and shown as a date only, such as
                // 2020-01-31 for any time on that day.
                holder.mTvTime.setText(TimeUtils.milliseconds2String(info.getReportTime(), "yyyy-MM-dd"));
                // Only the exact string "LADY" picks icon_nv. Any other value, null included,
                // picks icon_nan, and the constant-first equals avoids a null dereference.
                int iconRes = "LADY".equals(info.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
                Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), iconRes, null);
                // setCompoundDrawables does not size the drawable, so its bounds are set to the
                // intrinsic minimum size here. Without them it would draw with zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.mTvAge.setCompoundDrawables(drawable, null, null, null);
                // The check icon is re-read from the select flag on every bind, so a
                // notifyDataSetChanged after a toggle redraws it.
                holder.mImgSelect.setImageResource(info.isSelect() ? R.mipmap.icon_weixuanze_sel : R.mipmap.icon_weixuanze);
            }
            // Handle click event
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(v, info, position);
                }
            });
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "您暂无可选的患者";
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fuv_pick_patient_item, parent, false);
        return new PickPatientViewHolder(view);
    }

    @Override
    protected void onEmptyViewHolder(EmptyViewHolder emptyViewHolder) {
        super.onEmptyViewHolder(emptyViewHolder);
        // The empty view shows its text with icon_wqhztj above it. Bounds are set for the same
        // reason as for the gender icon.
        emptyViewHolder.tvEmptyView.setCompoundDrawablePadding(10);
        Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_wqhztj, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyViewHolder.tvEmptyView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        // No header holder is created, and getHeaderView below returns null too, so this list has
        // no header.
        return null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public int getDataItemCount() {
        return patients.size();
    }

    class PickPatientViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fuv_patient_item_img_select)
        ImageView mImgSelect;
        @BindView(R.id.fuv_patient_item_img_avatar)
        SimpleDraweeView mImgAvatar;
        @BindView(R.id.patient_item_tv_name)
        TextView mTvName;
        @BindView(R.id.fuv_patient_item_tv_time)
        TextView mTvTime;
        @BindView(R.id.fuv_patient_item_tv_age)
        TextView mTvAge;
        @BindView(R.id.fuv_patient_item_tv_phone)
        TextView mTvPhone;

        public PickPatientViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields from the row's views. It must run before any bind
            // uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
