/*
 * Fills the fragment's RecyclerView and refresh-layout fields from a source view when constructed,
 * and nulls them in unbind. A missing id fails at construction, before initView can use either
 * field.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class FuvAwaitTaskFragmentUnbinder<T extends FuvAwaitTaskFragment> implements Unbinder {
    protected T target;

    public FuvAwaitTaskFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind drops target, so any later call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
