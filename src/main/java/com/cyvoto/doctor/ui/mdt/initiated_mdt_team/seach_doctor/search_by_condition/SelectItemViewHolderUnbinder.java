/*
 * ButterKnife binding holder for SelectItemAdapter.SelectViewHolder. It sets mTvName from source
 * on construction and clears it on the first unbind(); any later unbind() throws.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_condition;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class SelectItemViewHolderUnbinder<T extends SelectItemAdapter.SelectViewHolder> implements Unbinder {
    protected T target;

    public SelectItemViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Fails if the row layout has no tv_name, and names the field in the error.
        target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvName = null;

        this.target = null;
    }
}
