/*
 * Fills the type icon and the four text fields of one FuvAwaitTaskAdapter.ViewHolder from its item
 * view when constructed, and nulls them in unbind. Each id must exist in the item layout, or
 * construction fails before the holder can be bound. Only those five fields are touched, and all
 * of them are cleared together.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class FuvAwaitTaskViewHolderUnbinder<T extends FuvAwaitTaskAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public FuvAwaitTaskViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.ivType = finder.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvType = finder.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDesc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind drops target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivType = null;
        target.tvType = null;
        target.tvName = null;
        target.tvDesc = null;
        target.tvDate = null;

        this.target = null;
    }
}
