/*
 * Binds one progress-list row's connector view, icon and three text views into a
 * WordProgressViewHolder, and clears them on unbind. Each lookup is by resource ID against the
 * source and is required, so a row layout missing any of the five IDs fails at bind time. unbind
 * may run only once, since it nulls the target that it checks.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class WordProgressItemBinder<T extends FuvWorkOrderActivity.WordProgressAdapter.WordProgressViewHolder> implements Unbinder {

    protected T target;

    public WordProgressItemBinder(T target, Finder finder, Object source) {
        this.target = target;

        // Stored as a plain View with no type check, unlike the other four.
        target.viewline = finder.findRequiredView(source, R.id.line, "field 'viewline'");
        target.imgType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'imgType'", ImageView.class);
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.work_progrees_item_tv_title, "field 'tvTitle'", TextView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.work_progrees_item_tv_name, "field 'tvName'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.work_progrees_item_tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewline = null;
        target.imgType = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvTime = null;

        this.target = null;
    }
}
