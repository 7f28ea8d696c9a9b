/*
 * Looks up the fragment's list and refresh views by id in a given source and assigns them to the
 * fragment's fields, then clears both on unbind. Each description string passed to
 * findRequiredViewAsType names the field in the error raised when the view is absent or of another
 * class.
 */
package com.cyvoto.doctor.ui.inquiry.give_up20170227.inquiry_detail_giveup.medical_record;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;

public class MedicalRecordFragment_ViewBinding<T extends MedicalRecordFragment>
        implements Unbinder {
    protected T target;

    public MedicalRecordFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source,
                R.id.recycler_view,
                "field 'mRecyclerView'",
                RecyclerView.class);
        target.mRefreshLayout = finder.findRequiredViewAsType(source,
                R.id.refresh_layout,
                "field 'mRefreshLayout'",
                CustomRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mRecyclerView = null;
        target.mRefreshLayout = null;

        this.target = null;
    }
}
