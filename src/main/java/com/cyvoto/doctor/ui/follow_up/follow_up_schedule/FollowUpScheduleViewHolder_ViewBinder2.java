/*
 * Binds the nine row views of a follow-up schedule holder from their resource ids and clears them
 * again on unbind.
 */
package com.cyvoto.doctor.ui.follow_up.follow_up_schedule;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FollowUpScheduleViewHolder_ViewBinder2<T extends FollowUpScheduleViewHolder> implements Unbinder {
    /**
     * The holder being bound; null after unbind.
     */
    protected T target;

    /**
     * Each findRequired call throws an exception naming the field when its id is missing from
     * source, so a layout that lacks any of these views cannot bind.
     */
    public FollowUpScheduleViewHolder_ViewBinder2(T target, Finder finder, Object source) {
        this.target = target;

        target.sdvGraycCircle = finder.findRequiredViewAsType(source, R.id.sdv_grayc_circle, "field 'sdvGraycCircle'", SimpleDraweeView.class);
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.sdvDot = finder.findRequiredViewAsType(source, R.id.sdv_dot, "field 'sdvDot'", ImageView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.cvContent = finder.findRequiredViewAsType(source, R.id.cv_content, "field 'cvContent'", CardView.class);
        target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.imgMore = finder.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one sets target to null; nulling the fields
        // drops the holder's references to the row views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sdvGraycCircle = null;
        target.line = null;
        target.sdvDot = null;
        target.tvDate = null;
        target.tvName = null;
        target.tvStatus = null;
        target.cvContent = null;
        target.tvDesc = null;
        target.imgMore = null;

        this.target = null;
    }
}
