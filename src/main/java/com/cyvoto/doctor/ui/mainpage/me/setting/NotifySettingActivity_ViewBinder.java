/*
 * bind forwards to createUnbinder, and the NotifySettingActivityUnbinder constructor looks up the
 * checkbox right away. The activity's field is therefore set once bind returns, and the returned
 * Unbinder clears it.
 */
package com.cyvoto.doctor.ui.mainpage.me.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NotifySettingActivity_ViewBinder implements ViewBinder<NotifySettingActivity> {
    @Override
    public Unbinder bind(final Finder finder, final NotifySettingActivity target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(Finder finder, final NotifySettingActivity target,
            Object source) {
        return new NotifySettingActivityUnbinder<>(target, finder, source);
    }
}
