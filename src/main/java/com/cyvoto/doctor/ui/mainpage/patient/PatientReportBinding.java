/*
 * Binds the report screen's toolbar, list and empty-text views into the activity's fields, and
 * releases them again. The constructor fills all three fields through the Finder. unbind nulls the
 * same three and then drops the target, so a second unbind call throws.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class PatientReportBinding<T extends PatientReportActivity> implements Unbinder {
    protected T target;

    public PatientReportBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required, so the source view must contain all three ids with matching
        // view classes.
        target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mtvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mtvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mToolBar = null;
        target.mRecyclerview = null;
        target.mtvEmpty = null;
        this.target = null;
    }
}
