/*
 * Assigns the header's three TextViews from the source by id, and each view must be present.
 * unbind nulls these fields and drops the target, so the holder keeps no views afterwards.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class HeaderViewHolderUnbinder<T extends HeaderViewHolder> implements Unbinder {
    protected T target;

    public HeaderViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDisease = finder.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
        target.mTvDiagnoExcept = finder.findRequiredViewAsType(source, R.id.tv_diagno_except, "field 'mTvDiagnoExcept'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;
        target.mTvDisease = null;
        target.mTvDiagnoExcept = null;

        this.target = null;
    }
}
