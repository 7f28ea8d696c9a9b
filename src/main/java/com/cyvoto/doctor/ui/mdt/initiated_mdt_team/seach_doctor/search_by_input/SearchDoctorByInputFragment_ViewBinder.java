/*
 * ButterKnife entry point for SearchDoctorByInputFragment: it casts the target and returns a
 * SearchDoctorByInputFragmentUnbinder, which performs the binding in its constructor.
 */
package com.cyvoto.doctor.ui.mdt.initiated_mdt_team.seach_doctor.search_by_input;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchDoctorByInputFragment_ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // The cast fails for any target that is not a SearchDoctorByInputFragment.
        return bindTarget(finder, (SearchDoctorByInputFragment) target, source);
    }

    public Unbinder bindTarget(Finder finder, SearchDoctorByInputFragment target, Object source) {
        return new SearchDoctorByInputFragmentUnbinder<>(target, finder, source);
    }
}
