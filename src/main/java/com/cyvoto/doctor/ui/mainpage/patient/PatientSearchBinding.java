/*
 * Looks up the search screen's search view and list in a source view, stores them on the activity
 * and releases them in unbind. The target field also serves as a once-only flag: unbind nulls it,
 * and any later unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.patient;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class PatientSearchBinding<T extends PatientSearchActivity> implements Unbinder {
    protected T target;

    public PatientSearchBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mSearchView = null;
        target.mRecyclerView = null;
        this.target = null;
    }
}
