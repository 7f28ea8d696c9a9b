/*
 * Wires MyBankCardActivity's views: five fields are filled, and the add-card link and the card row
 * also get debounced listeners that forward to the activity's onClick, which chooses by view id.
 * The two clickable views are stored so that unbind can detach their listeners after nulling the
 * fields. Unbind must come after construction and may run only once.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class MyBankCardActivity_Unbinder<T extends MyBankCardActivity> implements Unbinder {
    protected T target;
    private View addBankCardView;
    private View bankCardView;

    public MyBankCardActivity_Unbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // The description names both the field and the click handler because this one view serves
        // both.
        View view = finder.findRequiredView(source, R.id.bank_card_tv_add, "field 'mTvAddBankCard' and method 'onClick'");
        target.mTvAddBankCard = finder.castView(view, R.id.bank_card_tv_add, "field 'mTvAddBankCard'", TextView.class);
        this.addBankCardView = view;
        // Debouncing drops rapid repeat clicks, and the listener keeps a reference to target until
        // unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvName = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_name, "field 'mTvName'", TextView.class);
        target.mTvAccount = finder.findRequiredViewAsType(source, R.id.apply_cash_tv_account, "field 'mTvAccount'", TextView.class);
        view = finder.findRequiredView(source, R.id.bank_card_ly, "field 'mLybankCard' and method 'onClick'");
        target.mLybankCard = finder.castView(view, R.id.bank_card_ly, "field 'mLybankCard'", RelativeLayout.class);
        this.bankCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLyAddCard = finder.findRequiredViewAsType(source, R.id.bank_ly_addcard, "field 'mLyAddCard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvAddBankCard = null;
        target.mTvName = null;
        target.mTvAccount = null;
        target.mLybankCard = null;
        target.mLyAddCard = null;
        // Removing the listeners stops the views from pointing at the activity, and nulling the
        // stored views ends this object's own hold on them.
        this.addBankCardView.setOnClickListener(null);
        this.addBankCardView = null;
        this.bankCardView.setOnClickListener(null);
        this.bankCardView = null;
        this.target = null;
    }
}
