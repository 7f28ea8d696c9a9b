/*
 * Wires MyIncomeActivity's six view fields. Five of them, all but the balance text, also get
 * debounced click listeners that forward to the activity's onClick, which dispatches by view id.
 * Each clickable view is also kept here so that unbind, after nulling the fields, can remove its
 * listener and release the activity the listeners hold. Lookups run in order, so if an id is
 * missing the constructor throws and the fields bound before it stay set.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyIncomeActivity_Unbinder<T extends MyIncomeActivity> implements Unbinder {
    protected T target;
    /**
     * One stored view per listener, and each is nulled only in unbind.
     */
    private View backView;
    private View refundView;
    private View detailView;
    private View bankcardView;
    private View orderView;

    public MyIncomeActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // The description names both the field and onClick, so a missing view reports both of its
        // uses.
        View view = finder.findRequiredView(source, R.id.income_tv_back, "field 'mTvBack' and method 'onClick'");
        target.mTvBack = finder.castView(view, R.id.income_tv_back, "field 'mTvBack'", TextView.class);
        this.backView = view;
        // Each anonymous listener captures target, so until unbind runs the view keeps the
        // activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The balance text gets no listener, so it has no stored view to clean up.
        target.mTvCash = finder.findRequiredViewAsType(source, R.id.income_tv_cash, "field 'mTvCash'", TextView.class);
        view = finder.findRequiredView(source, R.id.income_ly_refund, "field 'mLyRefund' and method 'onClick'");
        target.mLyRefund = finder.castView(view, R.id.income_ly_refund, "field 'mLyRefund'", LinearLayout.class);
        this.refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.income_ly_detail, "field 'mLyDetail' and method 'onClick'");
        target.mLyDetail = finder.castView(view, R.id.income_ly_detail, "field 'mLyDetail'", LinearLayout.class);
        this.detailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.income_ly_bankcard, "field 'mLyBankcard' and method 'onClick'");
        target.mLyBankcard = finder.castView(view, R.id.income_ly_bankcard, "field 'mLyBankcard'", LinearLayout.class);
        this.bankcardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.income_ly_order, "field 'mLyOrder' and method 'onClick'");
        target.mLyOrder = finder.castView(view, R.id.income_ly_order, "field 'mLyOrder'", LinearLayout.class);
        this.orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind may run only once: the first call nulls target and the second throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvBack = null;
        target.mTvCash = null;
        target.mLyRefund = null;
        target.mLyDetail = null;
        target.mLyBankcard = null;
        target.mLyOrder = null;
        // Listener removal comes after the fields are cleared and uses the stored views, because
        // the target's fields are already null.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.refundView.setOnClickListener(null);
        this.refundView = null;
        this.detailView.setOnClickListener(null);
        this.detailView = null;
        this.bankcardView.setOnClickListener(null);
        this.bankcardView = null;
        this.orderView.setOnClickListener(null);
        this.orderView = null;
        this.target = null;
    }
}
