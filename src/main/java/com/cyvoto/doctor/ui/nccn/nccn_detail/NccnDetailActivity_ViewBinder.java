/*
 * Butter Knife view binder for NccnDetailActivity: bind casts the target and hands the finder,
 * activity and source to NccnDetailActivityViewBinder, which it returns as the Unbinder.
 */
package com.cyvoto.doctor.ui.nccn.nccn_detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NccnDetailActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (NccnDetailActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder, NccnDetailActivity target, Object source) {
        return new NccnDetailActivityViewBinder<>(target, finder, source);
    }
}
