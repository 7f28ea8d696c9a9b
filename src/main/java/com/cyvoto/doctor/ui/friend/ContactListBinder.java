/*
 * Binds the contact list screen's toolbar, recycler view, letter sidebar and floating header text
 * to the activity's fields in one pass. unbind clears those fields and the target, and calling it
 * a second time throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.friend;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;
import com.hyphenate.chatuidemo.widget.CustomSidebar;

public class ContactListBinder<T extends ContactListActivity> implements Unbinder {
    /**
     * Null after unbind; the check there uses it to detect a repeated call.
     */
    protected T target;

    public ContactListBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSidebar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'mSidebar'", CustomSidebar.class);
        // Every lookup is required, so a layout without any of these four IDs fails here with an
        // exception naming the field.
        target.mTvFloating = finder.findRequiredViewAsType(source, R.id.floating_header, "field 'mTvFloating'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mSidebar = null;
        target.mTvFloating = null;

        this.target = null;
    }
}
