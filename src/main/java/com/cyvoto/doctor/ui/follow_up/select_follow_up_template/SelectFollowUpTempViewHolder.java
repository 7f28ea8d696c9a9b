/*
 * One row of the template list: the constructor binds the title and content TextViews from
 * itemView, and bind fills them with a FollowUpDetailInfo's name and description.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.FollowUpDetailInfo;

public class SelectFollowUpTempViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title)
    TextView mTvTempName;
    @BindView(R.id.tv_content)
    TextView tvContent;

    public SelectFollowUpTempViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(FollowUpDetailInfo info) {
        // A null info leaves whatever text the recycled row showed before.
        if (info != null) {
            mTvTempName.setText(info.getName());
            tvContent.setText(info.getDescription());

        }
    }
}
