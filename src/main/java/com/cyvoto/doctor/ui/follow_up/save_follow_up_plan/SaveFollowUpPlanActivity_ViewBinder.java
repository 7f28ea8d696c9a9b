/*
 * Entry point ButterKnife calls for SaveFollowUpPlanActivity: bind casts the untyped target and
 * delegates to createUnbinder, which constructs a SaveFollowUpPlanActivity_Unbinder that does the
 * view lookups and later releases them.
 */
package com.cyvoto.doctor.ui.follow_up.save_follow_up_plan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SaveFollowUpPlanActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SaveFollowUpPlanActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder,
            SaveFollowUpPlanActivity target, Object source) {
        return new SaveFollowUpPlanActivity_Unbinder(target, finder, source);
    }
}
