/*
 * Looks up PatientCaseViewHolder's card, timeline dot and line, three texts, grey circle, date and
 * title in source and stores them on the holder; unbind clears those fields again. No listeners
 * are attached, so unbind only has fields to null.
 */
package com.cyvoto.doctor.ui.patient.patient_case;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binds the row views of PatientCaseViewHolder. Each lookup throws if its id is missing or has
 * another view type.
 */
public class PatientCaseViewHolderBinding<T extends PatientCaseViewHolder> implements Unbinder {

    /**
     * Null after unbind; the guard in unbind relies on that.
     */
    protected T target;

    public PatientCaseViewHolderBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted descriptions name the field in the error thrown when a lookup fails.
        target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
        target.sdvDot = finder.findRequiredViewAsType(source, R.id.sdv_dot, "field 'sdvDot'", SimpleDraweeView.class);
        // line is stored as a plain View, so any view type with that id fits.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.tv1 = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
        target.tv2 = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
        target.tv3 = finder.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
        target.sdvGraycCircle = finder.findRequiredViewAsType(source, R.id.sdv_grayc_circle, "field 'sdvGraycCircle'", SimpleDraweeView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works once: target is cleared at the end, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the holder's references to the row views.
        target.cvContent = null;
        target.sdvDot = null;
        target.line = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.sdvGraycCircle = null;
        target.tvDate = null;
        target.tvTitle = null;

        this.target = null;
    }
}
