/*
 * Fills a row holder's required tv field from the item view. On unbind it nulls that field and
 * drops the holder, and unbinding twice throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class CommonLabelViewHolderUnbinder<T extends CommonLabelAdapter.ViewHolder>
        implements Unbinder {

    protected T target;

    public CommonLabelViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The lookup fails if the row layout has no TextView with this id.
        target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tv = null;

        this.target = null;
    }
}
