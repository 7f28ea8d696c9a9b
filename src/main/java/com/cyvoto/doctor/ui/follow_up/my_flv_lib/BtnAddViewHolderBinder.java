/*
 * Looks up the add row's FrameLayout and TextView by resource id in the constructor and stores
 * them in the holder's fields. unbind later clears both fields and drops its own reference to the
 * holder.
 */
package com.cyvoto.doctor.ui.follow_up.my_flv_lib;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class BtnAddViewHolderBinder<T extends MyFollowPlanLibAdapter.BtnAddViewHolder> implements
        Unbinder {
    protected T target;

    public BtnAddViewHolderBinder(T target, Finder finder, Object source) {
        this.target = target;

        // A required lookup fails when the id is missing or the view has another type; the quoted
        // field name is used in that error message.
        target.layoutAdd = finder.findRequiredViewAsType(source, R.id.layout_add, "field 'layoutAdd'", FrameLayout.class);
        target.tvMore = finder.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second unbind call ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutAdd = null;
        target.tvMore = null;

        this.target = null;
    }
}
