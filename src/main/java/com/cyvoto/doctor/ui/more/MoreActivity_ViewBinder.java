/*
 * Binds a MoreActivity by creating and returning a MoreActivityUnbinder for the given target,
 * finder and source.
 */
package com.cyvoto.doctor.ui.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreActivity_ViewBinder implements ViewBinder<MoreActivity> {
    @Override
    public Unbinder bind(Finder finder, MoreActivity target, Object source) {
        return new MoreActivityUnbinder<>(target, finder, source);
    }
}
