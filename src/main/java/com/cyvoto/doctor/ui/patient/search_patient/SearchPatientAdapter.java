/*
 * Displays patient search results in a RecyclerView on top of BaseRecyclerAdapter2, which asks
 * this class for a data count, a row holder, and the empty-state text and icon. The caller passes
 * in the list of UserInfo through the constructor, then sets a click listener and the select mode.
 * Each bound row forwards taps to that listener along with the patient and its position. No header
 * is produced, because both header hooks return null.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.base.BaseRecyclerAdapter2;
import com.cyvoto.doctor.listener.ItemClickListener;
import com.cyvoto.doctor.model.pojo.UserInfo;
import com.blankj.utilcode.utils.Utils;

import java.util.List;

/**
 * 搜索患者适配器
 */

public class SearchPatientAdapter extends BaseRecyclerAdapter2 {

    /**
     * When true, bound rows hide their selection icon. The flag is read at bind time, so it
     * affects only rows bound after it changes.
     */
    public boolean selectMode = false;

    /**
     * Held by reference rather than copied, so changes the caller makes to this list appear after
     * the adapter is told its data changed.
     */
    private List<UserInfo> patients;

    private ItemClickListener<UserInfo> onItemClickListener;

    public SearchPatientAdapter(List<UserInfo> patients) {
        this.patients = patients;
    }

    public void setOnItemClickListener(ItemClickListener<UserInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public RecyclerView.ViewHolder getCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_pateint, parent, false);
        SearchPatientViewHolder searchPatientViewHolder = new SearchPatientViewHolder(view);
        return searchPatientViewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder getHeaderViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getDataItemCount() {
        // A null list counts as zero rows instead of throwing.
        return patients != null ? patients.size() : 0;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    protected void onHandlerViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SearchPatientViewHolder) {
            final SearchPatientViewHolder searchPatientViewHolder = (SearchPatientViewHolder) holder;
            // Select mode only hides the icon here. With the flag false, visibility stays as the
            // layout or an earlier bind left it.
            if (selectMode) {
                searchPatientViewHolder.mIvSelect.setVisibility(View.GONE);
            }
            searchPatientViewHolder.bind(patients.get(position));
            // The listener field is read when the click happens, so a listener set after binding
            // still receives taps. The patient is looked up by the position captured at bind time.
            searchPatientViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.itemClick(v, patients.get(position), position);
                    }
                }
            });
        }
    }

    @Override
    protected CharSequence getEmptyStatusText() {
        return "没有你想要的结果";
    }

    @Override
    protected void onEmptyViewHolder(EmptyViewHolder emptyHolder) {
        super.onEmptyViewHolder(emptyHolder);
        // The empty-state text shows an image above it. setBounds at the drawable's minimum size
        // is required because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws
        // nothing without bounds.
        Drawable drawable = ResourcesCompat.getDrawable(Utils.getContext().getResources(), R.mipmap.icon_wqss, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        emptyHolder.tvEmptyView.setCompoundDrawables(null, drawable, null, null);
    }
}
