/*
 * Binds DelBankCardActivity's three read-only text views into its fields. On unbind it nulls them
 * and the target, and since no listeners were set there is nothing else to detach.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class DelBankCardActivity_Unbinder<T extends DelBankCardActivity> implements Unbinder {
    protected T target;

    public DelBankCardActivity_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        // Each required lookup throws when the id is absent, and the quoted field name appears in
        // that error.
        target.mTvName = finder.findRequiredViewAsType(source, R.id.del_bank_tv_name, "field 'mTvName'", TextView.class);
        target.mTvBankName = finder.findRequiredViewAsType(source, R.id.del_bank_tv_bankName, "field 'mTvBankName'", TextView.class);
        target.mTvAccount = finder.findRequiredViewAsType(source, R.id.del_bank_tv_account, "field 'mTvAccount'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvName = null;
        target.mTvBankName = null;
        target.mTvAccount = null;
        this.target = null;
    }
}
