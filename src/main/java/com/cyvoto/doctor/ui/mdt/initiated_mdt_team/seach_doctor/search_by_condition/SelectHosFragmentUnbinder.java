/*
 * ButterKnife binding holder for SelectHosFragment. It fills mRecyclerView and mSwipeLayout from
 * source when built, and clears them in unbind(). After the first unbind() the target reference is
 * gone, so calling unbind() again throws.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectHosFragmentUnbinder<T extends SelectHosFragment> implements Unbinder {
    protected T target;

    public SelectHosFragmentUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Both ids must exist in the bound layout, or the lookup fails with the quoted field name
        // in its message.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeLayout = finder.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mSwipeLayout = null;

        // Clearing target here is what makes a repeated unbind() throw above.
        this.target = null;
    }
}
