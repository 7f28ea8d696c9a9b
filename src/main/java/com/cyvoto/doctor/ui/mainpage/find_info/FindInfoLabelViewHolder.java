/*
 * Holder for one label grid cell; it keeps only the item view and looks up no children.
 */
package com.cyvoto.doctor.ui.mainpage.find_info;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FindInfoLabelViewHolder extends RecyclerView.ViewHolder {

    public FindInfoLabelViewHolder(View itemView) {
        super(itemView);
    }
}
