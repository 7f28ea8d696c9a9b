/*
 * Base for patient case rows: each subclass returns its own card, line, dot image and date label
 * from the abstract getters, so code holding only this base type can reach those views.
 * applyCorner passes a view's width and a color to ViewUtils.setCorner, and setTypeImage picks the
 * dot icon from a type code.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.util.ViewUtils;

public abstract class BaseCaseViewHolder extends RecyclerView.ViewHolder {
    public BaseCaseViewHolder(View itemView) {
        super(itemView);
    }


    public void applyCorner(final View view, String color) {
        ViewUtils.setCorner(view, 0, ViewUtils.getViewWidth(view), null, color);
    }


    public abstract View getContentView();
    public abstract View getLineView();
    public abstract ImageView getDotView();
    public abstract TextView getDateView();


    /**
     * Codes 1, 2, 3 and 7 each select one icon; any other value leaves the image as it was, so a
     * reused row keeps its earlier icon.
     */
    public void setTypeImage(ImageView dot,int type){
        if (type == 1) {
            dot.setImageResource(R.mipmap.icon_zi);
        } else if (type == 3) {
            dot.setImageResource(R.mipmap.icon_sui);
        } else if (type == 2) {
            dot.setImageResource(R.mipmap.icon_hui);
        } else if (type == 7) {
            dot.setImageResource(R.mipmap.icon_ji);
        }
    }
}
