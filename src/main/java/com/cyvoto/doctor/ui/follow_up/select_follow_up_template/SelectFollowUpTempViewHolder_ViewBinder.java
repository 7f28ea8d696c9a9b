/*
 * Entry point ButterKnife calls for SelectFollowUpTempViewHolder: bind casts the untyped target
 * and createUnbinder returns a SelectFollowUpTempViewHolder_ViewBinding built from the finder and
 * source.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectFollowUpTempViewHolder_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SelectFollowUpTempViewHolder) target, source);
    }

    public Unbinder createUnbinder(Finder finder,
            SelectFollowUpTempViewHolder target, Object source) {
        return new SelectFollowUpTempViewHolder_ViewBinding(target, finder, source);
    }
}
