/*
 * Row holder for a label item: the constructor binds mTvLabel, and bindLabel shows the label's
 * text with its icon drawn above it.
 */
package com.cyvoto.doctor.ui.mainpage.main;

import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;

public class IndexLabelViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_label)
    TextView mTvLabel;
    View rootView;

    public IndexLabelViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    public void bindLabel(LabelItem labelItem) {
        Drawable drawable = ResourcesCompat.getDrawable(rootView.getResources(), labelItem.getIcon(), null);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
        // this the icon would take no space; its minimum size serves as its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvLabel.setText(labelItem.getText());
        mTvLabel.setCompoundDrawables(null, drawable, null, null);
    }

    public View getRootView() {
        return rootView;
    }
}
