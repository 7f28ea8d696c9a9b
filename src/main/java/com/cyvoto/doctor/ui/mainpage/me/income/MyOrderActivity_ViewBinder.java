/*
 * ButterKnife calls this entry point to bind MyOrderActivity; bind only delegates to
 * createUnbinder, which builds the unbinder that looks up the list and refresh views and clears
 * them later.
 */
package com.cyvoto.doctor.ui.mainpage.me.income;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder<MyOrderActivity> {
    @Override
    public Unbinder bind(Finder finder, MyOrderActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, MyOrderActivity target, Object source) {
        return new MyOrderActivity_Unbinder<>(target, finder, source);
    }
}
