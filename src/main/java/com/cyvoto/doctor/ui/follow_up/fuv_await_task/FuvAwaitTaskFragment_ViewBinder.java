/*
 * Supplies the ViewBinder entry point for FuvAwaitTaskFragment. Binding creates a
 * FuvAwaitTaskFragmentUnbinder, which fills the fields at once, and the same object is returned to
 * clear them later.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_await_task;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvAwaitTaskFragment_ViewBinder
        implements ViewBinder<FuvAwaitTaskFragment> {
    @Override
    public Unbinder bind(Finder finder, FuvAwaitTaskFragment target, Object source) {
        // bind only forwards to bindFragment.
        return bindFragment(finder, target, source);
    }

    public Unbinder bindFragment(Finder finder,
                                 final FuvAwaitTaskFragment target,
                                 Object source) {

        return new FuvAwaitTaskFragmentUnbinder<>(target, finder, source);
    }
}
