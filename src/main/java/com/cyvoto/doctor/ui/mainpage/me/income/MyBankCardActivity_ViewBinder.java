/*
 * ButterKnife calls this entry point to bind MyBankCardActivity; bind only delegates to
 * createUnbinder, which builds the unbinder whose constructor does all the view lookups and
 * listener setup.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyBankCardActivity_ViewBinder implements ViewBinder<MyBankCardActivity> {
    @Override
    public Unbinder bind(Finder finder, MyBankCardActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, MyBankCardActivity target, Object source) {
        return new MyBankCardActivity_Unbinder<>(target, finder, source);
    }
}
