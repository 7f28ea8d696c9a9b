/*
 * Binds the member list's RecyclerView and the BNSearchView search box into a
 * FollowDoctorMemberActivity, and releases both in unbind. The target reference is the only state;
 * unbind nulls it last, so a repeated unbind finds null and throws IllegalStateException instead
 * of touching the activity again.
 */
package com.cyvoto.doctor.ui.follow_up.follow_group_detail;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.widget.customview.BNSearchView;

public class FollowDoctorMemberUnbinder<T extends FollowDoctorMemberActivity> implements Unbinder {
    protected T mTarget;

    public FollowDoctorMemberUnbinder(T target, Finder finder, Object source) {
        this.mTarget = target;
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mSearchCustom = finder.findRequiredViewAsType(source, R.id.search_custom, "field 'mSearchCustom'", BNSearchView.class);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mRecyclerview = null;
            target.mSearchCustom = null;
            this.mTarget = null;
        }
    }
}
