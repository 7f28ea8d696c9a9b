/*
 * Binds a NccnIndexActivity. bind delegates to bindActivity, which builds a
 * NccnIndexActivityBinding whose unbind later releases the views.
 */
package com.cyvoto.doctor.ui.nccn;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NccnIndexActivity_ViewBinder implements ViewBinder<NccnIndexActivity> {
    @Override
    public Unbinder bind(Finder finder, NccnIndexActivity target, Object source) {
        return bindActivity(finder, target, source);
    }
    public Unbinder bindActivity(Finder finder, NccnIndexActivity target, Object source) {
        return new NccnIndexActivityBinding<>(target, finder, source);
    }
}
