/*
 * Casts the target to the task adapter's ViewHolder and returns a FuvAwaitTaskViewHolderUnbinder
 * built from the same target, finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvAwaitTaskAdapter$ViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Any other target type throws ClassCastException.
        return bindHolder(finder, (FuvAwaitTaskAdapter.ViewHolder) target, source);
    }

    public Unbinder bindHolder(Finder finder, FuvAwaitTaskAdapter.ViewHolder target, Object source) {
        return new FuvAwaitTaskViewHolderUnbinder<>(target, finder, source);
    }
}
