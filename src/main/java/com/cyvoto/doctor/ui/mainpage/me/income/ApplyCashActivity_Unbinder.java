/*
 * Wires ApplyCashActivity's views: eight fields are filled from the layout, and the bank card row,
 * the add link and the commit button also get debounced click listeners. All three listeners
 * forward to the activity's single onClick, which tells them apart by view id. The three clickable
 * views are kept so that unbind can detach their listeners, and unbind may run only once, after
 * construction.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class ApplyCashActivity_Unbinder<T extends ApplyCashActivity> implements Unbinder {
    protected T target;
    /**
     * Kept apart from the target's fields so that unbind can still reach the view after those
     * fields are nulled.
     */
    private View bankCardView;
    private View addView;
    private View commitView;

    public ApplyCashActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;
        target.mTvName = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_name, "field 'mTvName'", TextView.class);
        target.mTvAccount = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_account, "field 'mTvAccount'", TextView.class);
        // findRequiredView followed by castView keeps the raw View for the listener and the cast
        // view for the field, and the description covers both uses for the error message.
        View view = finder.findRequiredView(source, R.id.ly_bank_card, "field 'mLyBankCard' and method 'onClick'");
        target.mLyBankCard = finder.castView(view, R.id.ly_bank_card, "field 'mLyBankCard'", RelativeLayout.class);
        this.bankCardView = view;
        // The anonymous listener captures target, so the view keeps the activity reachable until
        // unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bank_card_tv_add, "field 'mTvAdd' and method 'onClick'");
        target.mTvAdd = finder.castView(view, R.id.bank_card_tv_add, "field 'mTvAdd'", TextView.class);
        this.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdCash = finder.findRequiredViewAsType(source, R.id.apply_cash_ed_cash, "field 'mEdCash'", EditText.class);
        target.mTvTotalcash = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_totalcash, "field 'mTvTotalcash'", TextView.class);
        view = finder.findRequiredView(source, R.id.apply_cash_tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = finder.castView(view, R.id.apply_cash_tv_commit, "field 'mTvCommit'", TextView.class);
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPrompt = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_prompt, "field 'mTvPrompt'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvName = null;
        target.mTvAccount = null;
        target.mLyBankCard = null;
        target.mTvAdd = null;
        target.mEdCash = null;
        target.mTvTotalcash = null;
        target.mTvCommit = null;
        target.mTvPrompt = null;
        // Removing each listener drops the captured reference to the activity, and the stored view
        // is nulled right after.
        this.bankCardView.setOnClickListener(null);
        this.bankCardView = null;
        this.addView.setOnClickListener(null);
        this.addView = null;
        this.commitView.setOnClickListener(null);
        this.commitView = null;
        this.target = null;
    }
}
