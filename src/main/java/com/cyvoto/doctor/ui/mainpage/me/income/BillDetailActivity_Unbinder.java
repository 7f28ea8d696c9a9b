/*
 * Binds BillDetailActivity's list and refresh layout from their layout ids, with no click
 * handlers, and nulls both fields on unbind. A missing id fails the constructor, and a second
 * unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class BillDetailActivity_Unbinder<T extends BillDetailActivity> implements Unbinder {
    protected T target;

    public BillDetailActivity_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerview = null;
        target.mRefreshLayout = null;
        // Nulling target is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
