/*
 * Binds the new-friends screen's toolbar and friend list recycler view to the activity. unbind
 * nulls both fields plus the target, and it throws if it runs twice.
 */
package com.cyvoto.doctor.ui.friend;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class NewFriendsBinder<T extends NewFriendsActivity> implements Unbinder {
    protected T target;

    public NewFriendsBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // This is a required lookup, so a layout without friend_recyclerview, or with a
        // non-RecyclerView under that ID, fails at bind time.
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.friend_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
