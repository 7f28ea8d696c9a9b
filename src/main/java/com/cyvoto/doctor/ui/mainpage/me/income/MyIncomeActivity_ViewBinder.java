/*
 * ButterKnife calls this entry point to bind MyIncomeActivity; bind only delegates to
 * createUnbinder, which builds the unbinder whose constructor finds every view and sets the click
 * listeners.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyIncomeActivity_ViewBinder implements ViewBinder<MyIncomeActivity> {
    @Override
    public Unbinder bind(Finder finder, MyIncomeActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, MyIncomeActivity target, Object source) {
        return new MyIncomeActivity_Unbinder<>(target, finder, source);
    }
}
