/*
 * Abstract base for record-list view holders. Subclasses hand back their card, line, type icon and
 * date views so shared list code can style any record row the same way, and applyCorner rounds a
 * view using its width and a color string.
 */
package com.cyvoto.doctor.ui.patient.patient_record.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvoto.doctor.common.util.ViewUtils;

public abstract class BaseRecordViewHolder extends RecyclerView.ViewHolder {

    public void setTypeIcon(ImageView view, int type) {
    }

    public BaseRecordViewHolder(View itemView) {
        super(itemView);
    }

    public void applyCorner(View view, String color) {
        ViewUtils.setCorner(view, 0, ViewUtils.getViewWidth(view), null, color);
    }


    public abstract View getCardView();

    public abstract View getLineView();

    public abstract ImageView getTypeIcon();

    public abstract TextView getDateView();

}
