/*
 * Butter Knife entry point for SearchPatientFragment: bind casts the target to the fragment type
 * and returns a SearchPatientFragmentBinder built from the finder and source as the Unbinder.
 */
package com.cyvoto.doctor.ui.patient.search_patient;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchPatientFragment_ViewBinder implements ViewBinder {

    @Override
    public Unbinder bind(Finder finder, Object target, Object
            source) {

        return createUnbinder(finder, (SearchPatientFragment) target, source);

    }

    public Unbinder createUnbinder(Finder finder, SearchPatientFragment target, Object
            source) {

        return new SearchPatientFragmentBinder(target, finder, source);

    }

}
