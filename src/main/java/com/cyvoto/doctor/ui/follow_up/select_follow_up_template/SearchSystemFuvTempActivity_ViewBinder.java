/*
 * Entry point ButterKnife calls for SearchSystemFuvTempActivity: bind casts the untyped target and
 * delegates to createUnbinder, which builds a SearchSystemFuvTempActivity_Unbinder that binds the
 * search box and cancel click.
 */
package com.cyvoto.doctor.ui.follow_up.select_follow_up_template;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchSystemFuvTempActivity_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return createUnbinder(finder, (SearchSystemFuvTempActivity) target, source);
    }

    public Unbinder createUnbinder(Finder finder,
            SearchSystemFuvTempActivity target, Object source) {
        return new SearchSystemFuvTempActivity_Unbinder(target, finder, source);
    }
}
