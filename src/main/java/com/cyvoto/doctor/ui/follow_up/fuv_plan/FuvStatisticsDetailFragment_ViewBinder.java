/*
 * Entry point for binding a FuvStatisticsDetailFragment: bind casts the target and delegates to
 * createUnbinder, which performs all view lookups and returns the unbinder used to release them
 * later.
 */
package com.cyvoto.doctor.ui.follow_up.fuv_plan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FuvStatisticsDetailFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (FuvStatisticsDetailFragment) target, source);
    }

    public Unbinder createUnbinder(Finder finder, FuvStatisticsDetailFragment target, Object source) {
        return new FuvStatisticsDetailFragmentUnbinder<>(target, finder, source);
    }
}
