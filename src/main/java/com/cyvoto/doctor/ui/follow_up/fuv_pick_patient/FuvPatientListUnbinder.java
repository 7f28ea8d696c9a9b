/*
 * Binds the list screen's RecyclerView and CustomRefreshLayout into a FuvPatientListActivity at
 * construction, looking both up by id through the Finder. unbind nulls both fields and then drops
 * the target, so calling it a second time throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_pick_patient;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class FuvPatientListUnbinder<T extends FuvPatientListActivity> implements Unbinder {
    protected T target;

    public FuvPatientListUnbinder(T target, Finder finder, Object source) {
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

        this.target = null;
    }
}
