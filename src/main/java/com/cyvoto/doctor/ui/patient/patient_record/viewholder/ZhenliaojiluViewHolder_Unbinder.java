/*
 * Holds the view lookups for a ZhenliaojiluViewHolder. The constructor resolves each bound id in
 * source through the Finder and writes the view into the holder's package-private fields, and
 * unbind sets those same fields back to null. Every lookup is a required one, so a layout lacking
 * any of these ids makes the Finder throw, with the quoted field name as the description.
 */
package com.cyvoto.doctor.ui.patient.patient_record.viewholder;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ZhenliaojiluViewHolder_Unbinder<T extends ZhenliaojiluViewHolder> implements Unbinder {

    protected T target;

    public ZhenliaojiluViewHolder_Unbinder(T target, Finder finder, Object source) {

        this.target = target;

        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvJiuzhenshijian = finder.findRequiredViewAsType(source, R.id.tv_jiuzhenshijian, "field 'tvJiuzhenshijian'", TextView.class);
        target.tvBingqingmiaoshu = finder.findRequiredViewAsType(source, R.id.tv_bingqingmiaoshu, "field 'tvBingqingmiaoshu'", TextView.class);
        target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
        target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", ImageView.class);
        target.tvTimeTitle = finder.findRequiredViewAsType(source, R.id.record_tv_time_title, "field 'tvTimeTitle'", TextView.class);
        target.tvDesTitle = finder.findRequiredViewAsType(source, R.id.record_tv_des_title, "field 'tvDesTitle'", TextView.class);
    }

    @Override
    public void unbind() {

        T target = this.target;
        // A second unbind call finds target already cleared and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.line = null;
        target.tvDate = null;
        target.tvJiuzhenshijian = null;
        target.tvBingqingmiaoshu = null;
        target.cvContent = null;
        target.tvType = null;
        target.tvTimeTitle = null;
        target.tvDesTitle = null;

        // Clearing target last is what marks the bindings as released for the check above.
        this.target = null;
    }
}
