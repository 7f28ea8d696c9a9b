/*
 * Wires the friend search screen's search view and result recycler view into the activity's
 * fields. unbind reverses this once and throws IllegalStateException on a second call.
 */
package com.cyvoto.doctor.ui.friend;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class FriendSearchBinder<T extends FriendSearchActivity> implements Unbinder {
    protected T target;

    public FriendSearchBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mSearchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'mSearchView'", BNSearchView.class);
        // The IDs match those used by the contact search binding; a missing or mistyped view fails
        // this required lookup.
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
