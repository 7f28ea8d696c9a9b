/*
 * Entry point ButterKnife calls for SystemFuvTempActivity: bind casts the untyped target and
 * createUnbinder returns a SystemFuvTempActivity_ViewBinding built from the finder and source.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SystemFuvTempActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SystemFuvTempActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder,
            SystemFuvTempActivity target, Object source) {
        return new SystemFuvTempActivity_ViewBinding(target, finder, source);
    }
}
