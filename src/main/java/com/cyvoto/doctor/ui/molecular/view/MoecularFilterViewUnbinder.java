/*
 * Binds and releases MoecularFilterView's RecyclerView field. The constructor looks up
 * common_recyclerview in source and fails if it is missing or of the wrong type. unbind clears the
 * field and the target, and throws if it is called a second time.
 */
package com.cyvoto.doctor.ui.molecular.view;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MoecularFilterViewUnbinder<T extends MoecularFilterView> implements Unbinder {
    protected T target;

    public MoecularFilterViewUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target;
        target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerview = null;

        this.target = null;
    }
}
