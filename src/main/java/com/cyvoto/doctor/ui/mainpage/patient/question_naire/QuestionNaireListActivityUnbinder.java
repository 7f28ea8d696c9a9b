/*
 * Binds the toolbar and recycler view of QuestionNaireListActivity from a view source and later
 * clears them. The constructor resolves both required views by id and type. unbind nulls both
 * fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.mainpage.patient.question_naire;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;
import com.cyvoto.doctor.common.widget.CustomToolbar;

public class QuestionNaireListActivityUnbinder<T extends QuestionNaireListActivity> implements Unbinder {
    protected T target;

    public QuestionNaireListActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mToolBar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", CustomToolbar.class);
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.common_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so reaching this branch means unbind
        // was called again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mToolBar = null;
            target.mRecyclerview = null;
            this.target = null;
        }
    }
}
