/*
 * Binds the phone-contacts screen's refresh layout, toolbar and recycler view to the activity's
 * fields. unbind nulls them and the target, and it throws if called a second time.
 */
package com.cyvoto.doctor.ui.friend;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomRefreshLayout;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class ContactPhoneBinder<T extends ContactPhoneActivity> implements Unbinder {
    protected T target;

    public ContactPhoneBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // The recycler field takes the generic common_recyclerview ID, so the layout must hold a
        // RecyclerView under that ID or this required lookup fails.
        target.mRecyclerViewGuest = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerViewGuest'", RecyclerView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mToolbar = null;
        target.mRecyclerViewGuest = null;

        this.target = null;
    }
}
