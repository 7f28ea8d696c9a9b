/*
 * Wires ConfirmCommitFragment to its layout: the constructor finds each required view by id,
 * assigns it to the fragment's fields, and attaches debounced click listeners that call
 * commitByPay and commit. unbind reverses this by nulling the fields, removing both listeners and
 * dropping the target, so the fragment keeps no views after unbinding. The views stored here exist
 * only so that unbind can detach their listeners.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.confirm_commit;

import android.support.design.internal.ForegroundLinearLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ConfirmCommitFragmentUnbinder<T extends ConfirmCommitFragment> implements Unbinder {
    protected T target;

    private View mCommitByPayView;

    private View mCommitByFreeView;


    public ConfirmCommitFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        View view;
        view = finder.findRequiredView(source, R.id.tv_commit_pay, "field 'mTvCommitByPay' and method 'commitByPay'");
        target.mTvCommitByPay = finder.castView(view, R.id.tv_commit_pay, "field 'mTvCommitByPay'", TextView.class);
        mCommitByPayView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely,
        // which keeps a double tap from submitting twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commitByPay();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommitByFree' and method 'commit'");
        target.mTvCommitByFree = finder.castView(view, R.id.tv_commit, "field 'mTvCommitByFree'", TextView.class);
        mCommitByFreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.commit();
            }
        });
        target.mLayoutBottom = finder.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", ForegroundLinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mTvPrice = null;
        target.mTvCommitByPay = null;
        target.mTvCommitByFree = null;
        target.mLayoutBottom = null;

        mCommitByPayView.setOnClickListener(null);
        mCommitByPayView = null;
        mCommitByFreeView.setOnClickListener(null);
        mCommitByFreeView = null;

        this.target = null;
    }
}
