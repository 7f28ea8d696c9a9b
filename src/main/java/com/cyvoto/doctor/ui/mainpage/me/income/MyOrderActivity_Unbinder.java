/*
 * Binds MyOrderActivity's recycler view and refresh layout, with no click handlers. The
 * constructor fails when either id is missing, and unbind nulls both fields and then target, so a
 * second call throws.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class MyOrderActivity_Unbinder<T extends MyOrderActivity> implements Unbinder {
    protected T target;

    public MyOrderActivity_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Only the two view fields are cleared; the adapter and the other state stay with the
        // activity.
        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        this.target = null;
    }
}
