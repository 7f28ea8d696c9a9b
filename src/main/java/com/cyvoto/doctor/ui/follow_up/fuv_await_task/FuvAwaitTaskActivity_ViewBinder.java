/*
 * Casts the target to the activity and returns a FuvAwaitTaskActivityUnbinder built from the same
 * target, finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvAwaitTaskActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other type throws ClassCastException.
        return bindActivity(finder, (FuvAwaitTaskActivity) target, source);
    }

    public Unbinder bindActivity(Finder finder, FuvAwaitTaskActivity target, Object source) {
        return new FuvAwaitTaskActivityUnbinder<>(target, finder, source);
    }
}
