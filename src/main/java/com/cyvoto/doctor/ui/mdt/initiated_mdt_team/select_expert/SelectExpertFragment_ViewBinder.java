/*
 * ButterKnife entry point for SelectExpertFragment: it casts the target and returns a
 * SelectExpertFragmentUnbinder that binds the fragment's views.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.select_expert;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectExpertFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast fails for any target that is not a SelectExpertFragment.
        return bindFragment(finder, (SelectExpertFragment) target, source);
    }

    public Unbinder bindFragment(Finder finder, SelectExpertFragment target, Object source) {
        return new SelectExpertFragmentUnbinder<>(target, finder, source);
    }
}
