/*
 * Inflates the confirmation header layout against the RecyclerView without attaching it and binds
 * its three text views through ButterKnife. The fragment passes itemView to the adapter as the
 * first row and fills the texts when the MDT details arrive.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;

/**
 * 确定提交页头部信息ViewHolder
 */
class HeaderViewHolder {

    @BindView(R.id.tv_name) TextView mTvName;

    @BindView(R.id.tv_disease) TextView mTvDisease;

    @BindView(R.id.tv_diagno_except) TextView mTvDiagnoExcept;

    View itemView;

    public HeaderViewHolder(RecyclerView parent) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_confirm_commit_header, parent, false);
        ButterKnife.bind(this, itemView);
    }
}
