/*
 * Fills the dialog's required RecyclerView field when constructed and clears it on unbind. The
 * stored target records whether the bindings are still live.
 */
package com.cyvoto.doctor.ui.common.common_bottom_dialog_label;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class CommonBottomDialogUnbinder<T extends CommonBottomDialog> implements Unbinder {

    protected T target;

    public CommonBottomDialogUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;

        this.target = null;
    }
}
