/*
 * Entry point for binding a MeFragment: bind casts the untyped target and returns a
 * MeFragment_Unbinder, whose constructor does the actual lookups.
 */
package com.cyvoto.doctor.ui.mainpage.me;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MeFragment_ViewBinder implements ViewBinder {
    @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
        return createUnbinder(finder, (MeFragment) target, source);
    }

    public Unbinder createUnbinder(Finder finder, MeFragment target, Object source) {
        return new MeFragment_Unbinder<>(target, finder, source);
    }
}
