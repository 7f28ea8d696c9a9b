/*
 * Binds the four text views of one explain-list row into a WordExplainViewHolder and clears them
 * again. The constructor resolves each view by ID against the source and fails if any is absent;
 * unbind nulls the holder's fields and the stored target, so a second call throws instead of
 * repeating the work.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_word_order;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class WordExplainItemBinder<T extends FuvWorkOrderActivity.WordExplainAdapter.WordExplainViewHolder> implements Unbinder {

    /**
     * Set to null by unbind; the guard at the start of unbind relies on this.
     */
    protected T target;

    public WordExplainItemBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.tvName = finder.findRequiredViewAsType(source, R.id.work_explain_item_tv_name, "field 'tvName'", TextView.class);
        target.tvState = finder.findRequiredViewAsType(source, R.id.work_explain_item_tv_state, "field 'tvState'", TextView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.work_explain_item_tv_time, "field 'tvTime'", TextView.class);
        target.tvDes = finder.findRequiredViewAsType(source, R.id.work_explain_item_tv_des, "field 'tvDes'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvState = null;
        target.tvTime = null;
        target.tvDes = null;

        this.target = null;
    }
}
