/*
 * Renders one row per disease category, showing its name and a right arrow on rows whose children
 * list is non-null, and forwards row taps to the ItemClickListener passed in. It reads the
 * constructor's list on every bind and count, so the owner can refill that list and call
 * notifyDataSetChanged.
 */
package com.cyvoto.doctor.ui.patient.select_disease;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.BdApplication;
import com.cyvoto.doctor.R;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.DiseaseSortInfo;

import java.util.List;

class SelectDiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiseaseSortInfo> diseases;
    private ItemClickListener<DiseaseSortInfo> itemClickListener;


    SelectDiseaseAdapter(List<DiseaseSortInfo> diseases, ItemClickListener<DiseaseSortInfo> itemClickListener) {
        this.diseases = diseases;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_disease, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder diseaseHolder = (ViewHolder) holder;
        diseaseHolder.tvName.setText(diseases.get(position).getName());
        // The arrow depends only on children being non-null, so a non-null empty list still gets
        // one. Clearing the drawables matters because a recycled row may still carry the arrow
        // from an earlier bind.
        if (diseases.get(position).getChildren() == null) {
            diseaseHolder.tvName.setCompoundDrawables(null, null, null, null);
        } else {
            // setBounds at the drawable's minimum size is required because setCompoundDrawables
            // draws nothing without bounds.
            Drawable drawable = ResourcesCompat.getDrawable(BdApplication.getInstance2().getResources(), R.mipmap.ico_my_right, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            diseaseHolder.tvName.setCompoundDrawables(null, null, drawable, null);
        }

        diseaseHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is fetched when the click happens, from the list at the position
                // captured when the row was bound.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(v, diseases.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return diseases == null ? 0 : diseases.size();
    }

     class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
         TextView tvName;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills tvName from the row view through
            // SelectDiseaseViewHolderBinder.
            ButterKnife.bind(this, view);
        }
    }
}
