/*
 * Row holder for one library entry. The constructor binds the title and content text views from
 * the row layout, and bindInfo copies the entry's name and description into them.
 */
package com.cyvoto.doctor.ui.mainpage.me.lib.search_mouldlib;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.QuestionnaireInfo;

public class SelectFollowUpTempViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView mTvTempName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public SelectFollowUpTempViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindInfo(QuestionnaireInfo info) {
        // A null entry leaves both texts unchanged, so a recycled row keeps the texts it showed
        // before.
        if (info != null) {
            mTvTempName.setText(info.getName());
            tvContent.setText(info.getDescription());
        }
    }
}
