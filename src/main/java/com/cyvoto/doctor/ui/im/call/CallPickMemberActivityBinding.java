/*
 * Binds the cancel and start text views and the two member lists of a CallPickMemberActivity,
 * sending clicks on cancel and start to the activity's shared onClick through debouncing
 * listeners. The two clickable views are kept in private fields so unbind can detach their
 * listeners after clearing the activity's fields. unbind nulls the target last, so calling it
 * twice throws IllegalStateException.
 */
package com.cyvoto.doctor.ui.im.call;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

/**
 * View binding of {@link CallPickMemberActivity}.
 */
public class CallPickMemberActivityBinding<T extends CallPickMemberActivity> implements Unbinder {

    /**
     * The bound target.
     */
    protected T target;

    /**
     * Only views with click handlers are remembered; the two recycler views need nothing undone
     * but clearing their fields.
     */
    private View cancelView;
    private View startView;

    /**
     * Instantiates a new view binding of {@link CallPickMemberActivity}.
     *
     * @param target The activity to bind.
     * @param finder The view finder.
     * @param source The view source.
     */
    public CallPickMemberActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.call_member_tv_cancel, "field 'mTvCancel' and method 'onClick'");
        target.mTvCancel = finder.castView(view, R.id.call_member_tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Cancel and start both call the same method, which has to branch on the id of v.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.call_member_tv_start, "field 'mTvStart' and method 'onClick'");
        target.mTvStart = finder.castView(view, R.id.call_member_tv_start, "field 'mTvStart'", TextView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up and cast in one step.
        target.mRecyclerviewSelect = finder.findRequiredViewAsType(source, R.id.call_pick_select_member_recyclerview, "field 'mRecyclerviewSelect'", RecyclerView.class);
        target.mRecyclerview = finder.findRequiredViewAsType(source, R.id.call_pick_member_recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target becomes null only at the end of unbind, so this check turns a repeated unbind
        // into an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvCancel = null;
        target.mTvStart = null;
        target.mRecyclerviewSelect = null;
        target.mRecyclerview = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        startView.setOnClickListener(null);
        startView = null;

        this.target = null;
    }

}
