/*
 * Grid adapter for disease categories. Each cell shows an icon, sized from the screen width, and a
 * name. A click is reported to an optional ItemClickListener with the item and its position. The
 * list is set from outside, and the caller must refresh the adapter afterwards.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ImageLoader;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;
import com.blankj.utilcode.utils.ScreenUtils;
import com.blankj.utilcode.utils.ConvertUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class SelectDiseasesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ItemClickListener<DiseaseSortInfo> onItemClickListener;

    /**
     * Stores the list without notifying; SelectExpertFragment calls notifyDataSetChanged after
     * this.
     */
    public void setDiseases(List<DiseaseSortInfo> diseases) {
        this.diseases = diseases;
    }

    private List<DiseaseSortInfo> diseases;

    public void setOnItemClickListener(ItemClickListener<DiseaseSortInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disease_select_adapter, parent, false);
        return new ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder comes from onCreateViewHolder as a ViewHolder, so this cast holds.
        ViewHolder viewHolder = (ViewHolder) holder;

        // The square image size is a quarter of ScreenUtils.getScreenWidth() minus ConvertUtils.dp2px(50.0F), with the integer division
        // done first. For example, 1080 / 4 - 150 = 120.
        int widthRef = ConvertUtils.dp2px(50.0F);
        int width = ScreenUtils.getScreenWidth() / 4 - widthRef;
        // Width is passed as both width and height, so the icon is loaded as a square.
        ImageLoader.setImage(diseases.get(position).getIconUrl() + "", viewHolder.mSdvLogo, width, width);
        viewHolder.mTvDisease.setText(diseases.get(position).getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // Reads the list at click time, so it uses whatever list is set then at the
                    // position captured when the row was bound.
                    onItemClickListener.itemClick(view, diseases.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the grid shows no items instead of failing.
        return diseases == null ? 0 : diseases.size();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor before onBindViewHolder uses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        View layout;
        @BindView(R.id.sdv_logo)
        SimpleDraweeView mSdvLogo;
        @BindView(R.id.tv_disease)
        TextView mTvDisease;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
