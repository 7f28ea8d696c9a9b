/*
 * Binds the three text-entry views of AddBankCardActivity into its fields when constructed, and
 * clears them on unbind; each Finder lookup throws when the layout lacks the id, and its message
 * names the field.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cyvoto.doctor.R;

public class AddBankCardActivity_Unbinder<T extends AddBankCardActivity> implements Unbinder {
    protected T target;

    public AddBankCardActivity_Unbinder(T target, Finder finder, Object source) {
        this.target = target;
        target.mEdName = finder.findRequiredViewAsType(source, R.id.add_bank_ed_name, "field 'mEdName'", EditText.class);
        target.mEdBankName = finder.findRequiredViewAsType(source, R.id.add_bank_ed_bankName, "field 'mEdBankName'", EditText.class);
        target.mEdAccount = finder.findRequiredViewAsType(source, R.id.add_bank_ed_account, "field 'mEdAccount'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEdName = null;
        target.mEdBankName = null;
        target.mEdAccount = null;
        this.target = null;
    }
}
