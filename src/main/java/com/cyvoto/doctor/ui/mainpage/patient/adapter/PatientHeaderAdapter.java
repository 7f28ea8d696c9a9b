/*
 * Shows a list of UserInfo patients in a RecyclerView, optionally preceded by a single header view
 * passed in from outside. getItemCount, getItemViewType and onBindViewHolder must agree on one
 * layout. With a header, adapter position 0 is the header and each later position p maps to
 * patients index p - 1; without one, positions map directly. Binding fills the avatar, name,
 * disease and an age line with a gender icon, and a row click reports the user and its list index
 * to the optional listener.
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
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PatientHeaderAdapter extends RecyclerView.Adapter {
    /**
     * May be null; getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder each
     * check it to decide whether row 0 is reserved.
     */
    public View headerView;
    private ItemClickListener<UserInfo> listener;
    /**
     * Held by reference, and the caller's list is read at bind time.
     */
    private List<UserInfo> patients;
    /**
     * These are instance fields, not static; getItemViewType returns these values and
     * onCreateViewHolder matches on them.
     */
    public final int TYPE_HEADER = 1;
    public final int TYPE_ITEM = 2;

    /**
     * Replaces any earlier listener. Passing null turns row clicks into no-ops, because onClick
     * checks the field each time it runs.
     */
    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public PatientHeaderAdapter(View view, List<UserInfo> users) {
        this.patients = users;
        this.headerView = view;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder is created only when headerView exists. A type other than TYPE_HEADER
        // or TYPE_ITEM returns a null holder.
        if (this.headerView == null || viewType != TYPE_HEADER) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == TYPE_ITEM) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                viewHolder = new PatientItemViewHolder(inflater.inflate(R.layout.fragment_patient_item, parent, false));
            }
            return viewHolder;
        }
        // The header view is wrapped in an empty anonymous subclass because
        // RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(this.headerView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Header holders fail this check and are left untouched.
        if (viewHolder instanceof PatientItemViewHolder) {
            PatientItemViewHolder holder = (PatientItemViewHolder) viewHolder;
            // The header occupies the first row
            if (this.headerView != null) {
                position--;
            }
            // Example with a header and three patients: getItemCount is 4, and adapter position 2
            // reads patients.get(1).
            UserInfo user = this.patients.get(position);
            // A null entry leaves the recycled row showing whatever it last bound.
            if (user != null) {
                ImageLoader.setImage(user.getAvatar(), holder.avatar);
                holder.name.setText(user.getName());
                // The listener receives the list index, which is one less than the adapter
                // position when a header is shown.
                final int index = position;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatientHeaderAdapter.this.listener != null) {
                            PatientHeaderAdapter.this.listener.itemClick(v, user, index);
                        }
                    }
                });
                holder.disease.setText(user.getDiseasesName());
                // Any gender other than LADY, null included, picks the male icon at first; the
                // null and UNKNOWN check below then drops it.
                int genderIcon = "LADY".equals(user.getGender()) ? R.mipmap.icon_nv : R.mipmap.icon_nan;
                Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), genderIcon, null);
                // setCompoundDrawables draws nothing unless bounds are set, so the icon is given
                // its minimum size here.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.age.setText(Utils.getContext().getString(R.string.patient_age, user.getAge()));
                if (user.getGender() == null || "UNKNOWN".equals(user.getGender())) {
                    drawable = null;
                }
                holder.age.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (this.headerView == null) {
            return this.patients.size();
        }
        return this.patients.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (this.headerView == null || position != 0) {
            return TYPE_ITEM;
        }
        return TYPE_HEADER;
    }

    private class PatientItemViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView avatar;
        private TextView name;
        private TextView age;
        private TextView disease;

        public PatientItemViewHolder(View view) {
            super(view);
            avatar = (SimpleDraweeView) view.findViewById(R.id.patient_item_img_avatar);
            name = (TextView) view.findViewById(R.id.patient_item_tv_name);
            age = (TextView) view.findViewById(R.id.patient_item_tv_des);
            disease = (TextView) view.findViewById(R.id.patient_item_tv_time);
        }
    }
}
