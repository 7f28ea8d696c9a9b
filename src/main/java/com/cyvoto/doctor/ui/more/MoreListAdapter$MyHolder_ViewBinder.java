/*
 * Binds a MoreListAdapter.MyHolder by creating and returning a MoreListHolderUnbinder for the
 * given target, finder and source.
 */
package com.cyvoto.doctor.ui.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MoreListAdapter$MyHolder_ViewBinder implements ViewBinder<MoreListAdapter.MyHolder> {
    @Override
    public Unbinder bind(Finder finder, MoreListAdapter.MyHolder target,
                         Object source) {
        return new MoreListHolderUnbinder<>(target, finder, source);
    }
}
