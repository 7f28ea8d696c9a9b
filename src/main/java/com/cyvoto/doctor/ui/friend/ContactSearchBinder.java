/*
 * Binds the contact search screen's search view and result list to the activity. unbind nulls both
 * fields and the target, and a repeated unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.friend;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class ContactSearchBinder<T extends ContactSearchActivity> implements Unbinder {
    protected T target;

    public ContactSearchBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
        // Both lookups are required and typed, so a missing ID or a view of another class fails
        // here at bind time.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.search_listView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchView = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
