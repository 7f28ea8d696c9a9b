/*
 * Connects a SelectExpertFragment to its layout: it fills the recycler view and refresh layout
 * fields and routes taps on the next-step view to toNextStep. unbind nulls those fields and
 * removes the click listener, and after that the unbinder cannot be used again.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class SelectExpertFragmentUnbinder<T extends SelectExpertFragment> implements Unbinder {

    protected T target;
    /**
     * Kept so unbind can detach the click listener from the same view it was attached to.
     */
    private View nextView;

    public SelectExpertFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        nextView = finder.findRequiredView(source, R.id.tv_next, "method 'toNextStep'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap does not call toNextStep twice.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.toNextStep();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        nextView.setOnClickListener(null);
        nextView = null;

        this.target = null;
    }
}
