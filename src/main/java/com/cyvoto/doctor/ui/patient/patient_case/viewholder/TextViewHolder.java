/*
 * Simplest case row: the constructor binds the line, date, content text, card and dot views.
 * bindItem or setContentText then writes text into the content label, while the getters hand these
 * views to the base class.
 */
package com.cyvoto.doctor.ui.patient.patient_case.viewholder;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.model.pojo.PatientCaseItemInfo;

public class TextViewHolder extends BaseCaseViewHolder {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cv_content)
    CardView cvContent;
    @BindView(R.id.sdv_dot)
    ImageView sdvDot;
    public TextViewHolder(View itemView) {
        super(itemView);
        // Binding must finish before any getter or text method runs, otherwise the fields are
        // still null.
        ButterKnife.bind(this,itemView);
    }

    /**
     * Only the item title is written; the date and dot views are not touched here.
     */
    public void bindItem(PatientCaseItemInfo itemInfo) {
        tvContent.setText(itemInfo.getTitle());

    }

    @Override
    public View getContentView() {
        return cvContent;
    }

    @Override
    public View getLineView() {
        return line;
    }

    @Override
    public ImageView getDotView() {
        return sdvDot;
    }

    @Override
    public TextView getDateView() {
        return tvDate;
    }

    public void setContentText(String text) {
        tvContent.setText(text);
    }
}
