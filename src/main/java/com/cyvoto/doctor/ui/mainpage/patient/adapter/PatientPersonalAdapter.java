/*
 * Lists PatientPersonalInfo records, each wrapping a patient UserInfo, through the hook methods of
 * BaseRecyclerAdapter2. These hooks supply the data count, a row holder factory, an optional
 * header view and holder, and an empty-state text and icon. Binding shows the avatar, name, age
 * with a gender icon and an optional disease line. Clicks and long clicks hand the whole
 * PatientPersonalInfo and its list index to the optional ItemEventListener. The index is shifted
 * down by one when a header is present.
 */
package com.cyvoto.doctor.ui.mainpage.patient.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemEventListener;
import com.cyvoto.doctor.model.pojo.PatientPersonalInfo;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PatientPersonalAdapter extends BaseRecyclerAdapter2 {
    /**
     * getHeaderView returns this field and getHeaderViewHolder wraps it. When it is non-null, the
     * bind step treats position 0 as the header.
     */
    public View headerView;
    private ItemEventListener<PatientPersonalInfo> listener;
    /**
     * The caller's list, read by reference at bind time and read again when a click or long click
     * fires.
     */
    private List<PatientPersonalInfo> patients;
    public final int TYPE_HEADER = 1;
    public final int TYPE_ITEM = 2;

    /**
     * The click handlers read this field when they run, so replacing or clearing it also affects
     * rows that are already bound.
     */
    public void setOnItemClickListener(ItemEventListener<PatientPersonalInfo> listener) {
        this.listener = listener;
    }

    public PatientPersonalAdapter(View view, List<PatientPersonalInfo> users) {
        this.patients = users;
        this.headerView = view;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PatientPersonalViewHolder) {
            PatientPersonalViewHolder holder = (PatientPersonalViewHolder) viewHolder;
            // The header occupies the first row
            if (this.headerView != null) {
                // Example: with a header, adapter position 1 maps to patients.get(0).
                position--;
            }
            // getPatient may return null, in which case none of the row's views are rebound.
            UserInfo user = this.patients.get(position).getPatient();
            if (user != null) {
                ImageLoader.downImage(user.getAvatar(), holder.avatar);
                holder.name.setText(user.getName());
                // Unlike the other patient adapters here, this one always shows the icon. LADY
                // maps to the female icon, and every other value, null and UNKNOWN included, maps
                // to the male one.
                int genderIcon = "LADY".equals(user.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
                Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), genderIcon, null);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.age.setCompoundDrawables(drawable, null, null, null);
                // The age is concatenated with a fixed Chinese suffix rather than formatted
                // through the patient_age string resource.
                holder.age.setText(user.getAge() + "岁");
                if (TextUtils.isEmpty(user.getDiseasesName())) {
                    // The row collapses when the disease is null or empty. The else branch must
                    // restore VISIBLE because holders are recycled.
                    holder.disease.setVisibility(View.GONE);
                } else {
                    holder.disease.setText(user.getDiseasesName());
                    holder.disease.setVisibility(View.VISIBLE);
                }
                // A captured copy of the shifted position, so both callbacks look up the entry the
                // row was bound with, as long as the list has not changed since.
                final int index = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatientPersonalAdapter.this.listener != null) {
                            // The listener gets the wrapping PatientPersonalInfo, not the inner
                            // UserInfo.
                            PatientPersonalAdapter.this.listener.itemClick(v, PatientPersonalAdapter.this.patients.get(index), index);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (PatientPersonalAdapter.this.listener != null) {
                            PatientPersonalAdapter.this.listener.itemLongClick(v, PatientPersonalAdapter.this.patients.get(index), index);
                        }
                        // Returns true even with no listener set, so the long press is always
                        // consumed and no click follows it.
                        return true;
                    }
                });
            }
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "暂无患者";
    }

    @Override
    protected void onEmptyViewHolder(EmptyViewHolder holder) {
        // The base class sets up the empty row first, and then an icon is placed above its text.
        super.onEmptyViewHolder(holder);
        Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_wqhztj, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvEmptyView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        return new PatientPersonalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_patient_item, parent, false));
    }

    @Override
    public int getDataItemCount() {
        // Counts data rows only, without the header.
        return this.patients.size();
    }

    @Override
    public View getHeaderView() {
        return this.headerView;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(this.headerView) {
        };
    }

    private class PatientPersonalViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView age;
        private TextView disease;

        public PatientPersonalViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.patient_item_img_avatar);
            name = (TextView) view.findViewById(R.id.patient_item_tv_name);
            age = (TextView) view.findViewById(R.id.patient_item_tv_des);
            disease = (TextView) view.findViewById(R.id.patient_item_tv_time);
        }
    }
}
