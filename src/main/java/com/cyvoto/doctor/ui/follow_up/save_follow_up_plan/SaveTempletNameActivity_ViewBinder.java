/*
 * Entry point ButterKnife calls for SaveTempletNameActivity: bind casts the untyped target and
 * delegates to createUnbinder, which builds a SaveTempletNameActivity_Unbinder to look up and
 * later release the views.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaveTempletNameActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SaveTempletNameActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder,
            SaveTempletNameActivity target, Object source) {
        return new SaveTempletNameActivity_Unbinder(target, finder, source);
    }
}
