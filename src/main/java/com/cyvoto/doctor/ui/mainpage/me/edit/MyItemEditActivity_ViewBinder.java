/*
 * Entry point for binding a MyItemEditActivity: bind casts the untyped target and passes it to
 * createUnbinder, whose MyItemEditActivity_Unbinder performs the lookups when constructed.
 */
package com.cyvoto.doctor.ui.mainpage.me.edit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyItemEditActivity_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
        return createUnbinder(finder, (MyItemEditActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, MyItemEditActivity target, Object source) {
        return new MyItemEditActivity_Unbinder<>(target, finder, source);
    }
}
