/*
 * Binds a MoreItemAdapter.MyHolder by creating and returning a MoreItemHolderUnbinder for the
 * given target, finder and source.
 */
package com.cyvoto.doctor.ui.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreItemAdapter$MyHolder_ViewBinder implements ViewBinder<MoreItemAdapter.MyHolder> {
    @Override
    public Unbinder bind(Finder finder, MoreItemAdapter.MyHolder target,
                         Object source) {
        return new MoreItemHolderUnbinder<>(target, finder, source);
    }
}
