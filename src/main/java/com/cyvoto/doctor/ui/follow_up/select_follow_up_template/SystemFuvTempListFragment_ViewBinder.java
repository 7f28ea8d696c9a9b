/*
 * Entry point ButterKnife calls for SystemFuvTempListFragment: bind casts the untyped target and
 * createUnbinder returns a SystemFuvTempListFragment_ViewBinding built from the finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemFuvTempListFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SystemFuvTempListFragment) target, source);
    }

    public Unbinder createUnbinder(Finder finder,
            SystemFuvTempListFragment target, Object source) {
        return new SystemFuvTempListFragment_ViewBinding(target, finder, source);
    }
}
